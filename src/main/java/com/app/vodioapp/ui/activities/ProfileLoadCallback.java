/*
 * Runs once the billing profile loads. It fills the button containers, shows the one that matches
 * the current orientation, fades out the in-app progress bar and then calls
 * BillingActivity.markPurchased for the activity held by the BillingSetupCallback.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.app.common.Callback;

import games.tv.magazine.R;

final class ProfileLoadCallback implements Callback
{
    private BillingSetupCallback screen;
    
    ProfileLoadCallback(final BillingSetupCallback screen)
    {
        this.screen = screen;
    }

    @Override
    public final void onSuccess(final Object o)
    {
        this.screen.activity.populateButtonContainers();
        // 2 is Configuration.ORIENTATION_LANDSCAPE; visibility 0 is View.VISIBLE and 8 is
        // View.GONE, so one container shows and the other takes no space.
        if (this.screen.activity.getBaseContext().getResources().getConfiguration().orientation == 2)
        {
            this.screen.activity.landscapeContainer.setVisibility(0);
            this.screen.activity.portraitContainer.setVisibility(8);
        }
        else
        {
            this.screen.activity.landscapeContainer.setVisibility(8);
            this.screen.activity.portraitContainer.setVisibility(0);
        }
        final View v = this.screen.activity.findViewById(R.id.inapp_progress_bar);
        // The bar may be absent from the current layout, and then no fade runs.
        if (v != null)
        {
            final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200L);
            v.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new HideOnAnimationEndListener(v));
        }
        BillingActivity.markPurchased(this.screen.activity);
    }

    @Override
    public final void onFailure(final Throwable t)
    {
    }
}
