package com.app.vodioapp.ui.adapter;

import games.tv.magazine.R;

/**
 * Contact-us row "Follow on Twitter": opens the app's Twitter page (the app or the browser).
 */
final class TwitterClickListener extends ContactLinkClickListener
{
    TwitterClickListener(final ContactUsAdapter adapter)
    {
        super(adapter, false, R.string.contact_us_twitter_url);
    }
}
