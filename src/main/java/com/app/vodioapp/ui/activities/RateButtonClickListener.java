package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.common.AppRater;
import com.app.vodioapp.ui.controls.RateStarsContainer;

import games.tv.magazine.R;

/**
 * The rate screen's button: hands the stars the user checked to AppRater (1 to 3 open the feedback
 * form, otherwise the store page) and closes the screen.
 */
final class RateButtonClickListener implements View.OnClickListener
{
    private final RateActivity activity;

    RateButtonClickListener(final RateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        final int stars = ((RateStarsContainer)this.activity.findViewById(R.id.rate_star_container)).getCheckedCount();
        AppRater.onRatingChoice(this.activity, stars);
        this.activity.finish();
    }
}
