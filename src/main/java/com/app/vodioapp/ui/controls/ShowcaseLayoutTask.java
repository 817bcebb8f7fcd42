package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Brings in the tutorial popup once it is laid out: it fades in where it will stay.
 */
final class ShowcaseLayoutTask implements Runnable
{
    private final ShowcaseOverlay overlay;

    ShowcaseLayoutTask(final ShowcaseOverlay overlay)
    {
        this.overlay = overlay;
    }

    @Override
    public final void run()
    {
        if (overlay.popup != null) {
            final AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(200);
            overlay.popup.setVisibility(View.VISIBLE);
            overlay.popup.startAnimation(fade);
        }
    }
}
