package com.app.vodioapp.ui.controls;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The hidden end dot that faded in during the page control's slide is hidden again once the slide
 * is over.
 */
final class PageAnimationListener implements Animation.AnimationListener
{
    private PageControlItem item;

    PageAnimationListener(final PageControlItem item)
    {
        this.item = item;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        final AlphaAnimation hideAnim = new AlphaAnimation(0.0f, 0.0f);
        hideAnim.setDuration(0);
        hideAnim.setFillAfter(true);
        this.item.startAnimation(hideAnim);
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
