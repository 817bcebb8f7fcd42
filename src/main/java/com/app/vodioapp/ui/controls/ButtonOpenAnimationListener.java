/*
 * Drives the second step of opening one interaction button. When the first-stage open animation on
 * view ends, it asks the container to show the button at the next index, then plays the stage-two
 * open animation on view.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import games.tv.magazine.R;

final class ButtonOpenAnimationListener
        implements Animation.AnimationListener {
    private ChannelViewCellVideoInteractionBtnsContainer container;
    private int index;
    private View view;

    ButtonOpenAnimationListener(ChannelViewCellVideoInteractionBtnsContainer container, int curIndex, View view) {
        this.container = container;
        this.index = curIndex;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        container.showButton(index + 1);

        Animation openAnimation2 = AnimationUtils.loadAnimation(container.getContext(), R.anim.interaction_btn_open_stage2);
        // Over 30 ms with factor 0.6 the curve is 1 - (1 - t)^1.2, so the motion is close to
        // linear.
        openAnimation2.setDuration(30L);
        openAnimation2.setInterpolator(new DecelerateInterpolator(0.6f));

        view.startAnimation(openAnimation2);
    }

    @Override public final void onAnimationRepeat(Animation animation) {}
    @Override public final void onAnimationStart(Animation animation) {}
}
