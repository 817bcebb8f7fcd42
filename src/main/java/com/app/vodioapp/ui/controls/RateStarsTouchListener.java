package com.app.vodioapp.ui.controls;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import java.util.List;

/**
 * Sets the rating of a RateStarsContainer from a tap or a drag along it: every star that starts at
 * or before the finger is checked, the rest are unchecked.
 */
final class RateStarsTouchListener implements View.OnTouchListener
{
    private final RateStarsContainer container;

    RateStarsTouchListener(final RateStarsContainer container)
    {
        this.container = container;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        final float x = event.getX();
        for (final ToggleButton star : (List<ToggleButton>)this.container.stars)
        {
            star.setChecked(x >= star.getLeft());
        }
        return true;
    }
}
