package com.app.vodioapp.ui.adapter;

import games.tv.magazine.R;

/**
 * Contact-us e-mail row (info): opens the mail composer with a new message to the info address.
 */
final class EmailInfoClickListener extends ContactLinkClickListener
{
    EmailInfoClickListener(final ContactUsAdapter adapter)
    {
        super(adapter, true, R.string.contact_us_email_info_address);
    }
}
