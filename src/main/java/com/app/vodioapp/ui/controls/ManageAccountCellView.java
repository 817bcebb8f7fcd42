/*
 * Shows one account row. bindAccount looks up the channel for the account and registers this view
 * as its listener. It shows the signed-in user name or else the channel title, with the matching
 * sign-in or sign-out button. Thumbnails arrive as channel callbacks. A tap either asks to confirm
 * sign-out or opens the account connect overlay, decided by the sign-in state at tap time.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.Account;
import com.app.data.AccountEntry;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.action.AlertDialogBuilder;

import games.tv.magazine.R;

public class ManageAccountCellView
        extends RelativeLayout
        implements View.OnClickListener, ChannelCellListener {
    /**
     * The channel found for the bound account; this view stays registered on it until
     * unbindChannel or the next bindAccount.
     */
    private Channel channelModel;
    private ImageView thumbView;
    /**
     * Supplies the account type for the dialog text and the connect overlay.
     */
    AccountEntry account;

    public ManageAccountCellView(Context context) {
        super(context);
    }

    public ManageAccountCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManageAccountCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void unbindChannel() {
        // The reference is kept after unregistering, so sign-in state can still be read from it.
        if (channelModel != null) {
            channelModel.removeListener(this);
        }
    }

    @Override
    public final void onItemChanged(int index, ChannelItem item) {
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
    }

    public final void bindAccount(AccountEntry account) {
        thumbView = (ImageView) this.findViewById(R.id.thumbImageView);
        this.account = account;
        if (channelModel != null) {
            channelModel.removeListener(this);
        }
        channelModel = MainActivity.getChannelManager().getChannelForAccount(account);
        // Removing before adding guards against a second registration when the new channel is
        // already being listened to. getChannelForAccount must return a channel, since the result
        // is used without a check.
        channelModel.removeListener(this);
        channelModel.addListener(this);
        TextView accountName = (TextView) this.findViewById(R.id.txtAccountTitle);
        if (channelModel.isSignedIn())
            accountName.setText(channelModel.getUserName());
        else
            accountName.setText(channelModel.getTitle());
        accountName.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf"));
        Button signin = (Button) this.findViewById(R.id.sign_in_button);
        signin.setText(this.getContext().getString(R.string.sign_in));

        // Both buttons share this listener. onClick ignores which one was pressed and goes by
        // sign-in state.
        signin.setOnClickListener(this);
        Button signout = (Button) this.findViewById(R.id.sign_out_button);
        signout.setText(this.getContext().getString(R.string.sign_out));
        signout.setOnClickListener(this);
        if (!channelModel.isSignedIn()) {
            signin.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
            signout.setVisibility(View.INVISIBLE);
        } else {
            signin.setVisibility(View.INVISIBLE);
            signout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap thumb) {
        // Signed-in rows show this bitmap and other rows the one from onThumbBitmap. thumbView is
        // set in bindAccount, so both callbacks need a bind first.
        if (channelModel.isSignedIn()) this.thumbView.setImageBitmap(thumb);
    }

    @Override
    public final void onThumbBitmap(Bitmap thumb) {
        if (!channelModel.isSignedIn()) this.thumbView.setImageBitmap(thumb);
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onDataChanged() {
    }

    @Override
    public final void onLoadRequested() {

    }

    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void onRefreshStarted() {
    }

    @Override
    public final void onRefreshFinished() {
    }

    @Override
    public void onClick(View view) {
        if (this.channelModel.isSignedIn()) {
            // The account type's display name fills the confirmation message template.
            String message = String.format(this.getContext().getString(R.string.manage_accounts_are_you_sure_message),
                    Account.getDisplayName(this.account.getAccountType(), this.getContext()));
            new AlertDialogBuilder(this.getContext())
                    .setPositiveButton(this.getContext().getString(R.string.ok),
                            new SignOutConfirmListener(this)
                    ).setNegativeButton(this.getContext().getString(R.string.cancel),
                    new DismissClickListener()
            ).setMessage(message).setTitle(R.string.sign_out).show();
        } else {
            // The current activity is cast to Activity, so it must be one.
            AccountConnectOverlay.show(((Activity) MainActivity.getCurrentActivity()),
                    this.account.getAccountType(),
                    new AccountConnectCallback(this)
            );
        }
    }
}
