package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Cancel in the alert shown when the bundles could not be loaded: closes it.
 */
final class ChannelLoadCancelListener implements DialogInterface.OnClickListener
{
    ChannelLoadCancelListener()
    {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
