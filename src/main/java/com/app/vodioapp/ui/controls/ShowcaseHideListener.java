package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a page of the tutorial: when the old popup has shrunk away it is taken down (after the draw
 * pass that reported the end), the waiting title and button text are taken and the popup is built
 * again around the new content.
 */
final class ShowcaseHideListener implements Animation.AnimationListener, Runnable
{
    private final ShowcaseOverlay overlay;
    private final View content;

    ShowcaseHideListener(final ShowcaseOverlay overlay, final View content)
    {
        this.overlay = overlay;
        this.content = content;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        overlay.popup.setVisibility(View.INVISIBLE);
        overlay.post(this);
    }

    @Override
    public final void run()
    {
        overlay.popup.removeAllViews();
        overlay.removeView(overlay.popup);
        overlay.popup = null;
        if (overlay.pendingTitle != null) {
            overlay.titleView.setText(overlay.pendingTitle);
            overlay.pendingTitle = null;
        }
        if (overlay.pendingButtonText != null) {
            overlay.actionButton.setText(overlay.pendingButtonText);
            overlay.pendingButtonText = null;
        }
        if (content != null) {
            overlay.showPopup(content);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }
}
