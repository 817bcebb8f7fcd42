package com.app.vodioapp.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.reporting.log.Logger;

/**
 * A contact-us row: opens the mail composer with a new message to an address, or a page, both
 * given by a string resource.
 */
class ContactLinkClickListener implements View.OnClickListener
{
    private final ContactUsAdapter adapter;
    private final boolean mail;
    private final int address;

    ContactLinkClickListener(final ContactUsAdapter adapter, final boolean mail, final int address)
    {
        this.adapter = adapter;
        this.mail = mail;
        this.address = address;
    }

    @Override
    public final void onClick(final View v)
    {
        // The adapter's context is not an activity, so the composer or the page opens in a new task.
        final String target = this.adapter.context.getString(address);
        final Intent intent = mail ? new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", target, null)) : new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try
        {
            this.adapter.context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.logException(e);
        }
    }
}
