/*
 * A channel for one social service, titled with the service's name; whether an account is linked
 * decides the user name, the thumb lock and which picture is loaded for the listeners.
 */
package com.app.vodioapp.ui.channel;

import android.content.Context;

import com.app.data.AccountEntry;
import com.app.data.AppConfig;
import com.app.model.Account;

/**
 * The channel of one social service in the user's list: signed in (a linked account, shown with its
 * picture in the service's badge) or not (shown with the service's picture). It has no videos here.
 */
final class AccountImageSource extends Channel
{
    private final AccountEntry entry;

    AccountImageSource(final Context context, final AccountEntry entry)
    {
        super(context, entry);
        this.entry = entry;
    }

    @Override
    public String getTitle()
    {
        return Account.getDisplayName(entry.getAccountType(), context);
    }

    @Override
    public boolean isSignedIn()
    {
        return entry.getAccount() != null;
    }

    @Override
    public String getUserName()
    {
        return isSignedIn() ? entry.getAccount().getName() : null;
    }

    @Override
    public boolean isThumbLocked()
    {
        return isSignedIn();
    }

    @Override
    public void addListener(final ChannelCellListener listener)
    {
        // A listener is stored once, yet each call loads the picture again, and the bitmap goes to
        // all listeners.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        loadPicture();
    }

    @Override
    void loadPicture()
    {
        final Account account = entry.getAccount();
        if (account != null && account.getImageUrl() != null) {
            // A linked account with an image URL hands its picture to AccountBadgeComposer along
            // with this channel and the account.
            AppConfig.getInstance().getApiClient().loadImage(account.getImageUrl(), new AccountBadgeComposer(this, account));
        }
        else {
            // Otherwise, including a linked account without an image URL, the service's own
            // picture is fetched from a path built from the account type's key.
            AppConfig.getInstance().getApiClient().loadImage("image/s-" + entry.getAccountType().getKey() + ".png", new Picture()
            {
                @Override
                public void onSuccess(final Object bitmap)
                {
                    for (final ChannelCellListener listener : listeners()) {
                        listener.onThumbBitmap((android.graphics.Bitmap)bitmap);
                    }
                }
            });
        }
    }
}
