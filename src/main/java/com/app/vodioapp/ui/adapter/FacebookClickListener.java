package com.app.vodioapp.ui.adapter;

import games.tv.magazine.R;

/**
 * Contact-us row "Like us on Facebook": opens the app's Facebook page (the app or the browser).
 */
final class FacebookClickListener extends ContactLinkClickListener
{
    FacebookClickListener(final ContactUsAdapter adapter)
    {
        super(adapter, false, R.string.contact_us_facebook_url);
    }
}
