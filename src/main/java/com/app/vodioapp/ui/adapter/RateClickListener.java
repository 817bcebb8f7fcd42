package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.RateActivity;

/**
 * The options menu's Rate row: opens the rating screen.
 */
final class RateClickListener extends OpenScreenClickListener
{
    RateClickListener(final OptionsAdapter adapter)
    {
        super(adapter, RateActivity.class);
    }
}
