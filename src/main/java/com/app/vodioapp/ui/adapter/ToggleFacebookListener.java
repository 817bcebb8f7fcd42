/*
 * The tell-a-friend dialog's Facebook choice closes the dialog, opens Facebook's share page for
 * the app's store link, and reports the outcome to a ShareCallback on the shared holder.
 */
package com.app.vodioapp.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.model.Account;

import games.tv.magazine.R;

/**
 * The Facebook choice of the tell-a-friend dialog: opens Facebook's share page with the app's
 * store link, then thanks the user.
 */
final class ToggleFacebookListener implements View.OnClickListener
{
    private Dialog dialog;
    private Account account;
    private ShareCallbackHolder holder;

    ToggleFacebookListener(final Dialog dialog, final Account account, final ShareCallbackHolder holder)
    {
        this.dialog = dialog;
        this.account = account;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View v)
    {
        dialog.dismiss();
        final Context context = holder.shareListener.parent.context;
        // The app's package name fills the string resource to make the store link, which is
        // URL-encoded so it stays a single query value.
        final String link = String.format(context.getString(R.string.appirator_market_url_for_web), context.getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // onSuccess is called only after a start that returned; an exception from starting, such
        // as no app to open the link, goes to onFailure instead.
        try {
            context.startActivity(intent);
            new ShareCallback(holder).onSuccess(account);
        }
        catch (Exception e) {
            new ShareCallback(holder).onFailure(e);
        }
    }
}
