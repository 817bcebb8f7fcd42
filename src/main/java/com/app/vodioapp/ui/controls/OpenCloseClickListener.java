package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The channel strip's open/close button: slides the strip in when it is hidden, out otherwise.
 */
final class OpenCloseClickListener implements View.OnClickListener
{
    private VideoViewChannelStrip strip;

    OpenCloseClickListener(final VideoViewChannelStrip strip)
    {
        this.strip = strip;
    }

    @Override
    public final void onClick(final View v)
    {
        if (strip.isHidden()) {
            strip.slideIn();
        }
        else {
            strip.slideOut();
        }
    }
}
