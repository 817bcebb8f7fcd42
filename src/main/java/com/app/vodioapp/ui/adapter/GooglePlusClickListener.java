package com.app.vodioapp.ui.adapter;

import games.tv.magazine.R;

/**
 * Contact-us row "Follow on Google+": opens the app's Google+ page (the app or the browser).
 */
final class GooglePlusClickListener extends ContactLinkClickListener
{
    GooglePlusClickListener(final ContactUsAdapter adapter)
    {
        super(adapter, false, R.string.contact_us_gplus_url);
    }
}
