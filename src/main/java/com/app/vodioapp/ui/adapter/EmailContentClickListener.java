package com.app.vodioapp.ui.adapter;

import games.tv.magazine.R;

/**
 * Contact-us e-mail row (content): opens the mail composer with a new message to the content address.
 */
final class EmailContentClickListener extends ContactLinkClickListener
{
    EmailContentClickListener(final ContactUsAdapter adapter)
    {
        super(adapter, true, R.string.contact_us_email_content_address);
    }
}
