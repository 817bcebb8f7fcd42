/*
 * Setters store the text, icon, duration and optional vertical centre, and each show() builds a
 * new TextView and PopupWindow from the current values. It places the popup against the anchor and
 * posts a HideToastTask that dismisses it after the duration. Settings persist between shows, so
 * one instance can show several popups. The Handler binds to the calling thread's Looper, so show
 * must run on a thread that has one, such as the UI thread.
 */
package com.app.vodioapp.ui.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.vodioapp.ui.util.DisplayUtils;

/**
 * A short message, an icon, or both, shown in a popup centred over an anchor view and removed
 * after the duration. The popup's vertical centre is the anchor's, unless an offset (a y in window
 * coordinates) is set.
 */
public final class MessageToast
{
    private final Context context;
    private String text;
    private Drawable icon;
    /**
     * Defaults to 0, which posts the hide with no delay.
     */
    private int duration;
    private int offsetY;
    /**
     * A separate flag lets 0 be a valid centre; once set, the offset is used on every later show.
     */
    private boolean hasOffsetY;

    public MessageToast(final Context context)
    {
        this.context = context;
    }

    public final void setText(final String text)
    {
        this.text = text;
    }

    public final void setTextResource(final int textId)
    {
        this.text = context.getString(textId);
    }

    public final void setIcon(final Drawable icon)
    {
        this.icon = icon;
    }

    /** In ms. */
    public final void setDuration(final int duration)
    {
        this.duration = duration;
    }

    public final void setOffsetY(final int offsetY)
    {
        this.offsetY = offsetY;
        this.hasOffsetY = true;
    }

    /** The anchor must be attached to a window. */
    public final void show(final View anchor)
    {
        final TextView view = new TextView(context);
        final int padding = DisplayUtils.dpToPx(12F, context);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(DisplayUtils.dpToPx(8F, context));
        view.setBackgroundDrawable(background);
        // Measuring before showing gives the size needed to centre the popup, since WRAP_CONTENT
        // has no size yet.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches pass through to the screen behind, as with a toast.
        popup.setTouchable(false);
        popup.setAnimationStyle(android.R.style.Animation_Toast);

        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Example: anchor top 200, height 100 gives centre 250; a view 60 high then starts at y
        // 220.
        final int centerY = hasOffsetY ? offsetY : location[1] + anchor.getHeight() / 2;
        // Example: anchor x 40, width 400, view width 200 gives x 40 + 100 = 140; a view wider
        // than the anchor gets a smaller x.
        final int x = location[0] + (anchor.getWidth() - view.getMeasuredWidth()) / 2;
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, centerY - view.getMeasuredHeight() / 2);

        new Handler().postDelayed(new HideToastTask(popup), duration);
    }
}
