package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.CrossPromotionActivity;

/**
 * The options menu's More apps row: opens the list of promoted apps.
 */
final class MoreAppsClickListener extends OpenScreenClickListener
{
    MoreAppsClickListener(final OptionsAdapter adapter)
    {
        super(adapter, CrossPromotionActivity.class);
    }
}
