package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.ContactUsActivity;

/**
 * The options menu's Contact us row: opens the contact screen.
 */
final class ContactUsClickListener extends OpenScreenClickListener
{
    ContactUsClickListener(final OptionsAdapter adapter)
    {
        super(adapter, ContactUsActivity.class);
    }
}
