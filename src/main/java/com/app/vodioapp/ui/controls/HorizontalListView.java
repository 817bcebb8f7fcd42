package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of an adapter's views (the video screen's channel strip, the
 * add-channel bundle picker). Each position keeps its view; a position that scrolls back into
 * view is asked of the adapter again. Taps on an item and changes of the scroll state go to
 * their listeners. When the list gets its bounds the scroll listener hears the state again, as
 * the visible items changed.
 */
public class HorizontalListView extends HorizontalScrollView implements View.OnClickListener
{
    /** Told when the scroll state changes. */
    public interface ScrollListener
    {
        void onScrollStateChanged(HorizontalListView view, ScrollState state);
    }

    /** Told when an item is tapped. */
    public interface OnItemClickListener
    {
        void onItemClick(HorizontalListView view, View item, int position);
    }

    private LinearLayout row;
    private ListAdapter adapter;
    private ScrollListener scrollListener;
    private OnItemClickListener itemClickListener;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private boolean touching;
    private int settledX = -1;
    private int boundFirst = -1;
    private int boundLast = -1;
    private final DataSetObserver observer = new DataSetObserver()
    {
        @Override
        public void onChanged()
        {
            fill();
        }

        @Override
        public void onInvalidated()
        {
            fill();
        }
    };
    private final Runnable settleCheck = new Runnable()
    {
        @Override
        public void run()
        {
            if (touching) {
                return;
            }
            if (getScrollX() == settledX) {
                setScrollState(ScrollState.SCROLL_STATE_IDLE);
            }
            else {
                settledX = getScrollX();
                postDelayed(this, 50);
            }
        }
    };

    public HorizontalListView(final Context context)
    {
        super(context);
        init();
    }

    public HorizontalListView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public HorizontalListView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void setAdapter(final ListAdapter adapter)
    {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        row.removeAllViews();
        fill();
    }

    public final void setScrollListener(final ScrollListener listener)
    {
        this.scrollListener = listener;
    }

    public final void setOnItemClickListener(final OnItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public final ScrollState getScrollState()
    {
        return scrollState;
    }

    /** Whether the list has its bounds, so positions can be shown and scrolled to. */
    public final boolean isReady()
    {
        return adapter != null && getWidth() > 0;
    }

    /** The first position at least partly in view. */
    public final int getFirstVisibleIndex()
    {
        final int left = getScrollX();
        for (int n = 0; n < row.getChildCount(); n++) {
            if (row.getChildAt(n).getRight() > left) {
                return n;
            }
        }
        return 0;
    }

    /** How many positions are at least partly in view. */
    public final int getVisibleCount()
    {
        final int left = getScrollX();
        final int right = left + getWidth();
        int count = 0;
        for (int n = 0; n < row.getChildCount(); n++) {
            final View child = row.getChildAt(n);
            if (child.getRight() > left && child.getLeft() < right) {
                count++;
            }
        }
        return count;
    }

    /** The position under a point of this view, or -1. */
    public final int pointToPosition(final int x, final int y)
    {
        final int rowX = x + getScrollX();
        for (int n = 0; n < row.getChildCount(); n++) {
            final View child = row.getChildAt(n);
            if (rowX >= child.getLeft() && rowX < child.getRight()) {
                return n;
            }
        }
        return -1;
    }

    /** Scrolls smoothly so the row's left edge is offset px from the list's. */
    public final void scrollToOffset(final int offset)
    {
        smoothScrollTo(offset, 0);
    }

    /** Scrolls at once so the position sits in the middle of the list, as far as the row allows. */
    public final void scrollToPosition(final int position)
    {
        if (position >= 0 && position < row.getChildCount()) {
            final View child = row.getChildAt(position);
            scrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
        }
    }

    /** Asks the adapter for the views of all positions; views of the positions kept are reused. */
    private void fill()
    {
        final int count = adapter != null ? adapter.getCount() : 0;
        while (row.getChildCount() > count) {
            row.removeViewAt(row.getChildCount() - 1);
        }
        for (int n = 0; n < count; n++) {
            bind(n);
        }
        boundFirst = 0;
        boundLast = count - 1;
    }

    private void bind(final int position)
    {
        final View old = position < row.getChildCount() ? row.getChildAt(position) : null;
        final View view = adapter.getView(position, old, row);
        if (view != old) {
            if (old != null) {
                row.removeViewAt(position);
            }
            row.addView(view, position);
        }
        view.setOnClickListener(this);
    }

    /** Asks the adapter again for the positions that came into view since the last look. */
    private void bindVisible()
    {
        if (adapter == null) {
            return;
        }
        if (adapter.getCount() != row.getChildCount()) {
            fill();
            return;
        }
        final int first = getFirstVisibleIndex();
        final int last = first + getVisibleCount() - 1;
        for (int n = first; n <= last; n++) {
            if (n < boundFirst || n > boundLast) {
                bind(n);
            }
        }
        boundFirst = first;
        boundLast = last;
    }

    private void setScrollState(final ScrollState state)
    {
        if (state != scrollState) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    public void onClick(final View item)
    {
        final int position = row.indexOfChild(item);
        if (itemClickListener != null && position >= 0) {
            itemClickListener.onItemClick(this, item, position);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                settledX = -1;
                removeCallbacks(settleCheck);
                post(settleCheck);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void fling(final int velocityX)
    {
        super.fling(velocityX);
        setScrollState(ScrollState.SCROLL_STATE_FLING);
    }

    @Override
    protected void onScrollChanged(final int x, final int y, final int oldX, final int oldY)
    {
        super.onScrollChanged(x, y, oldX, oldY);
        bindVisible();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && scrollListener != null && getWidth() > 0) {
            scrollListener.onScrollStateChanged(this, scrollState);
        }
    }
}
