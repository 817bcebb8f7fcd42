/*
 * Passes each resize of this layout after its first sizing to a single LayoutListener, once the
 * base class has taken the new size.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A screen's root that tells its listener when its size changes (the keyboard comes or goes).
 */
public class CustomRelativeLayout extends RelativeLayout
{
    /** Told of the root's new size. */
    public interface LayoutListener
    {
        void onLayoutChanged(CustomRelativeLayout view, int width, int height);
    }

    /**
     * Only one listener; setting another replaces it, and null stops the calls.
     */
    private LayoutListener listener;

    public CustomRelativeLayout(final Context context)
    {
        super(context);
    }

    public CustomRelativeLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void setLayoutListener(final LayoutListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // oldWidth is 0 on the first sizing, so only real resizes reach the listener: 1080x1920 to
        // 1080x1100 when the keyboard opens, not 0 to 1080.
        if (listener != null && oldWidth > 0) {
            listener.onLayoutChanged(this, width, height);
        }
    }
}
