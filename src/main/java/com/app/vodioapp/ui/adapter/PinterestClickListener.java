package com.app.vodioapp.ui.adapter;

import games.tv.magazine.R;

/**
 * Contact-us row "Follow on Pinterest": opens the app's Pinterest page (the app or the browser).
 */
final class PinterestClickListener extends ContactLinkClickListener
{
    PinterestClickListener(final ContactUsAdapter adapter)
    {
        super(adapter, false, R.string.contact_us_pinterest_url);
    }
}
