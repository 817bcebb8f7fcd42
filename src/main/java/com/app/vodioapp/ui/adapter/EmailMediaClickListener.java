package com.app.vodioapp.ui.adapter;

import games.tv.magazine.R;

/**
 * Contact-us e-mail row (media): opens the mail composer with a new message to the media address.
 */
final class EmailMediaClickListener extends ContactLinkClickListener
{
    EmailMediaClickListener(final ContactUsAdapter adapter)
    {
        super(adapter, true, R.string.contact_us_email_media_address);
    }
}
