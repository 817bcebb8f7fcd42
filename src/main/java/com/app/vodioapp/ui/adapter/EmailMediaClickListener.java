package com.app.vodioapp.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.reporting.log.Logger;

import games.tv.magazine.R;

/**
 * Contact-us e-mail row (media): opens the mail composer with a new message to the media address.
 */
final class EmailMediaClickListener implements View.OnClickListener
{
    private final ContactUsAdapter adapter;

    EmailMediaClickListener(final ContactUsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        // The adapter's context is not an activity, so the composer opens in a new task.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", this.adapter.context.getString(R.string.contact_us_email_media_address), null));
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
