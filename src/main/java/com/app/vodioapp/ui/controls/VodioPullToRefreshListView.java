/*
 * Stacks a header of zero height above a GridView in a vertical LinearLayout and turns a downward
 * drag that starts with the grid at its top into a pull. onInterceptTouchEvent watches each
 * gesture and takes it over once it passes the touch slop downward; onTouchEvent then sizes the
 * header from the drag and, on release, either starts a refresh or closes the header. pulling
 * marks a pull in progress and refreshing a refresh awaiting onRefreshComplete; while refreshing,
 * no new pull can start.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.common.CountStyle;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

import java.util.Date;

/**
 * A channel's grid that loads again when pulled down from its top. A header above the grid follows
 * the finger (at half its travel), says whether letting go will refresh and when the videos last
 * came in; let go past the header's height, it stays open while the refresh runs, until
 * onRefreshComplete.
 */
public class VodioPullToRefreshListView extends LinearLayout
{
    /** Told when a pull was let go past the header: the grid should load again. */
    public interface OnPullRefreshListener
    {
        void onRefresh(VodioPullToRefreshListView view);
    }

    /** Told when a pull begins, before the header shows. */
    public interface OnGridRefreshListener
    {
        void onPullStarted(VodioPullToRefreshListView view);
    }

    private HeaderLayout headerLayout;
    private GridView gridView;
    private OnPullRefreshListener pullRefreshListener;
    private OnGridRefreshListener gridRefreshListener;
    private int touchSlop;
    /**
     * The height, 60 dp, a pull must reach to refresh; the header also rests at it while the
     * refresh runs.
     */
    private int refreshHeight;
    /**
     * The y of the touch-down, moved to where the pull began once it starts; -1 before the first
     * touch.
     */
    private float startY = -1;
    private boolean pulling;
    private boolean refreshing;

    public VodioPullToRefreshListView(final Context context)
    {
        super(context);
        init();
    }

    public VodioPullToRefreshListView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        refreshHeight = DisplayUtils.dpToPx(60, getContext());
        headerLayout = new HeaderLayout(getContext());
        // Height 0 hides the header; setHeaderHeight changes it through these params.
        addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        gridView = new GridView(getContext());
        gridView.setId(R.id.pull_to_refresh_grid);
        // Weight 1 gives the grid all the height the header leaves.
        addView(gridView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public final GridView getRefreshableView()
    {
        return gridView;
    }

    public final HeaderLayout getHeaderLayout()
    {
        return headerLayout;
    }

    public final void setOnPullRefreshListener(final OnPullRefreshListener listener)
    {
        pullRefreshListener = listener;
    }

    public final void setOnGridRefreshListener(final OnGridRefreshListener listener)
    {
        gridRefreshListener = listener;
    }

    /** The refresh is over: the header closes. */
    public final void onRefreshComplete()
    {
        // pulling is cleared too, so a gesture under way when the refresh ends no longer drives
        // the header.
        refreshing = false;
        pulling = false;
        setHeaderHeight(0);
    }

    private boolean isGridAtTop()
    {
        // The first item shows and its top is not scrolled above the padding; an empty grid counts
        // as at the top.
        return gridView.getFirstVisiblePosition() == 0 && (gridView.getChildCount() == 0 || gridView.getChildAt(0).getTop() >= gridView.getPaddingTop());
    }

    private void setHeaderHeight(final int height)
    {
        // Runs on every height change, so the label follows the drag.
        headerLayout.setReady(height >= refreshHeight, refreshing);
        headerLayout.getLayoutParams().height = height;
        headerLayout.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull starts only on a downward move past the touch slop, with the grid at its
                // top and no refresh running; startY moves to this point so the header grows from
                // zero rather than from the slop.
                if (!pulling && !refreshing && startY >= 0 && event.getY() - startY > touchSlop && isGridAtTop()) {
                    pulling = true;
                    startY = event.getY();
                    if (gridRefreshListener != null) {
                        gridRefreshListener.onPullStarted(this);
                    }
                }
                break;
            default:
                break;
        }
        // From the move that starts a pull, true takes the rest of the gesture from the grid,
        // which gets a cancel.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        // Touches with no pull go to the default handling.
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        // The header moves half as far as the finger, clamped between 0 and twice refreshHeight:
        // at 3 px per dp (180 px), a 500 px drag gives 250 px, under the 360 px cap.
        final int height = (int)Math.max(0, Math.min((event.getY() - startY) / 2, 2 * refreshHeight));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(height);
                break;
            case MotionEvent.ACTION_UP:
                pulling = false;
                // Let go at or past refreshHeight with a listener set, the header settles at
                // exactly refreshHeight and the listener is told; otherwise it closes.
                if (height >= refreshHeight && pullRefreshListener != null) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    pullRefreshListener.onRefresh(this);
                }
                else {
                    setHeaderHeight(0);
                }
                break;
            // A cancelled gesture never refreshes.
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                setHeaderHeight(0);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The header above the grid: what letting go will do, and when the videos last came in.
     */
    public static final class HeaderLayout extends LinearLayout
    {
        private final TextView label;
        private final TextView lastUpdated;

        HeaderLayout(final Context context)
        {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            label.setText(R.string.pull_to_refresh_pull_label);
            addView(label);
            lastUpdated = new TextView(context);
            lastUpdated.setTextColor(Color.LTGRAY);
            lastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            lastUpdated.setPadding(0, 0, 0, DisplayUtils.dpToPx(8, context));
            addView(lastUpdated);
        }

        /** Null leaves the line empty (the videos have not come in yet). */
        public final void setLastUpdated(final Date date)
        {
            // The date is written as a long-style time ago inside the last-updated string.
            lastUpdated.setText(date == null ? "" : getContext().getString(R.string.pull_to_refresh_last_updated, DisplayUtils.formatTimeAgo(date, CountStyle.LONG)));
        }

        public final void setTypeface(final Typeface typeface)
        {
            label.setTypeface(typeface);
            lastUpdated.setTypeface(typeface);
        }

        final void setReady(final boolean ready, final boolean refreshing)
        {
            // Refreshing wins over ready, so the label keeps saying refreshing while the header
            // rests at refreshHeight.
            label.setText(refreshing ? R.string.pull_to_refresh_refreshing_label : ready ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
        }
    }
}
