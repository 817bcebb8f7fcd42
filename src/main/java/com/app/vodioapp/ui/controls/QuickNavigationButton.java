/*
 * An image button that reacts only inside a 70 dp strip centred on its width. onTouchEvent sets
 * the pressed background for a down inside the strip and passes every event to a GestureDetector.
 * Its callbacks here call showQuickNavigation on the DrawerCallbacks listener when a tap, an
 * upward scroll, or a mostly vertical fling starts in the strip. The strip is computed lazily from
 * the current size and kept until resetHitRect clears it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.app.vodioapp.ui.listener.DrawerCallbacks;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

public class QuickNavigationButton extends ImageButton implements GestureDetector.OnGestureListener {

    /**
     * Created in onFinishInflate, and onTouchEvent needs it, so the view must come from inflation.
     */
    private GestureDetector gestureDetector = null;
    /**
     * The cached strip, in view coordinates and at full height. It is null until the first touch,
     * or after resetHitRect.
     */
    private Rect hitRect;
    private DrawerCallbacks listener;
    /**
     * Records whether the pressed background is showing, so it is set once per press and restored
     * once.
     */
    private boolean pressed = false;

    public QuickNavigationButton(Context context) {
        super(context);
    }

    public QuickNavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickNavigationButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void ensureHitRect() {

        if (this.hitRect == null) {
            // 70dp wide hit rect, centered horizontally
            float boxWidth = DisplayUtils.dpToPx(70, getContext());

            // A 300 px wide button at density 2 gets a 140 px box, from 150-70=80 to 150+70=220.
            this.hitRect = new Rect((int) ((getWidth() / 2) - (boxWidth / 2)), 0, (int) ((getWidth() / 2d) + (boxWidth / 2)), getHeight());
            new StringBuilder("mHitRect ").append(this.hitRect);
        }
    }

    private void notifyTap() {
        if (this.listener != null) {
            this.listener.showQuickNavigation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * Clearing the strip makes the next touch rebuild it from the current width and height, for
     * example after a size change.
     */
    public final void resetHitRect() {
        this.hitRect = null;
    }

    public final void setListener(DrawerCallbacks drawerListener) {
        this.listener = drawerListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {

        this.ensureHitRect();

        int x = (int) e.getX();
        int y = (int) e.getY();

        // For a down, onTouchEvent returns this result, so a down outside the strip returns false
        // and the view receives no further events of that gesture.
        return this.hitRect.contains(x, y);
    }

    @Override
    protected void onFinishInflate() {
        this.gestureDetector = new GestureDetector(getContext(), this);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        this.ensureHitRect();

        // A mostly vertical fling with velocityY below 100 counts, and that includes every upward
        // fling, since upward velocity is negative. The starting point e1 must lie in the strip.
        if (Math.abs(velocityY) > Math.abs(velocityX) && velocityY < 100) {

            int x = (int) e1.getX();
            int y = (int) e1.getY();

            if (this.hitRect.contains(x, y)) {
                this.notifyTap();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        this.ensureHitRect();

        // distanceY is the previous y minus the current y, so a value above 5 means the finger
        // moved more than 5 px upward since the last scroll event.
        if (Math.abs(distanceY) > Math.abs(distanceX) && distanceY > 5) {

            int x = (int) e1.getX();
            int y = (int) e1.getY();

            if (this.hitRect.contains(x, y)) {
                this.notifyTap();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        
        this.ensureHitRect();

        int x = (int) e.getX();
        int y = (int) e.getY();

        new StringBuilder("xxx onSingleTapUp ").append(x).append(" dpi ").append(DisplayUtils.pxToDp(x, getContext()));
        // A tap outside the strip returns false and does nothing.
        if (this.hitRect.contains(x, y)) {
            this.notifyTap();
            return true;
        }

        return false;
    }

    /**
     * The pressed background is set only for a down inside the strip and cleared on any up or cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        this.ensureHitRect();

        int x = (int) event.getX();
        int y = (int) event.getY();

        if (this.hitRect.contains(x, y)) {
            // The !pressed check keeps the background from being set twice within one press.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !this.pressed) {
                this.setBackgroundResource(R.drawable.channels_view_quick_navigation_btn_pressed);
                this.pressed = true;
            }
        }

        if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) && this.pressed) {
            this.setBackgroundResource(R.drawable.channels_view_quick_navigation_btn_normal);
            this.pressed = false;
        }

        // The gesture detector's result becomes the touch result, so the view keeps receiving only
        // gestures whose down landed in the strip.
        return this.gestureDetector.onTouchEvent(event);
    }
}
