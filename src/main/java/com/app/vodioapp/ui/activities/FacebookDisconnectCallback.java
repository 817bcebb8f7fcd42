/*
 * When a disconnect succeeds, switches the sign-out screen's Facebook icon to its off image and
 * clears facebookAccount; onFailure is empty, so a failed disconnect changes nothing.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.Callback;

import games.tv.magazine.R;

final class FacebookDisconnectCallback implements Callback
{
    private VodioProfileSignoutActivity activity;
    
    FacebookDisconnectCallback(final VodioProfileSignoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object o)
    {
        this.activity.facebookIcon.setImageResource(R.drawable.facebook_connect_off);
        this.activity.facebookAccount = null;
    }

    @Override
    public final void onFailure(final Throwable t)
    {
    }
}
