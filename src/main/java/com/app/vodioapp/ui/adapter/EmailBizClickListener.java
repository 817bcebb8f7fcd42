package com.app.vodioapp.ui.adapter;

import games.tv.magazine.R;

/**
 * Contact-us e-mail row (business): opens the mail composer with a new message to the business address.
 */
final class EmailBizClickListener extends ContactLinkClickListener
{
    EmailBizClickListener(final ContactUsAdapter adapter)
    {
        super(adapter, true, R.string.contact_us_email_biz_address);
    }
}
