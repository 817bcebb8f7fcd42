package com.app.vodioapp.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.reporting.log.Logger;

import games.tv.magazine.R;

/**
 * Contact-us row "Follow on Google+": opens the app's Google+ page (the app or the browser).
 */
final class GooglePlusClickListener implements View.OnClickListener
{
    private final ContactUsAdapter adapter;

    GooglePlusClickListener(final ContactUsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        // The adapter's context is not an activity, so the page opens in a new task.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.adapter.context.getString(R.string.contact_us_gplus_url)));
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
