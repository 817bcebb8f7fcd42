package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.AboutActivity;

/**
 * The options menu's About row: opens the about screen.
 */
final class AboutClickListener extends OpenScreenClickListener
{
    AboutClickListener(final OptionsAdapter adapter)
    {
        super(adapter, AboutActivity.class);
    }
}
