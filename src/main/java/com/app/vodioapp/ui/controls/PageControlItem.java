/*
 * A single page dot that switches between the selected and normal pager drawables, and PageControl
 * sets its state from the current display position.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import games.tv.magazine.R;

public class PageControlItem extends ImageView {

    public PageControlItem(Context context) {
        super(context);
    }

    public PageControlItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageControlItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setPagerState(boolean selected) {
        this.setImageResource(selected ? R.drawable.pager_selected : R.drawable.pager_normal);
    }
}
