package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import games.tv.magazine.R;

/**
 * First stage of a button closing. When it ends, stage two runs on button for 120 ms with a
 * decelerate factor of 1.6. bar is stored beside it for the stage-two listener, which
 * receives this instance.
 */
final class ButtonCloseAnimationListener
        implements Animation.AnimationListener {
    private ChannelViewCellVideoInteractionBtnsContainer container;
    final View button;
    final View bar;

    ButtonCloseAnimationListener(ChannelViewCellVideoInteractionBtnsContainer container, View button, View bar) {
        this.container = container;
        this.button = button;
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Animation closeAnimation2 = AnimationUtils.loadAnimation(container.getContext(), R.anim.interaction_btn_close_stage2);
        closeAnimation2.setDuration(120L);
        closeAnimation2.setInterpolator(new DecelerateInterpolator(1.6f));
        button.startAnimation(closeAnimation2);

        // Attached after startAnimation. The animation only begins on the next draw, so its end is
        // still reported.
        closeAnimation2.setAnimationListener(new ButtonCloseStage2Listener(this));
    }

    @Override public final void onAnimationRepeat(Animation animation) {}
    @Override public final void onAnimationStart(Animation animation) {}
}
