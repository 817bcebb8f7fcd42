package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The tutorial popup's button. A press goes to the click listener a later page set, or else to the
 * ShowcaseListener, which moves the tutorial on.
 */
final class ShowcaseClickListener implements View.OnClickListener
{
    private final ShowcaseOverlay overlay;

    ShowcaseClickListener(final ShowcaseOverlay overlay)
    {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(final View v)
    {
        if (overlay.buttonListener != null) {
            overlay.buttonListener.onClick(v);
        }
        else if (overlay.listener != null) {
            overlay.listener.onShowcaseFinished();
        }
    }
}
