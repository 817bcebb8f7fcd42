/*
 * Draws a row of page dots that shows at most seven pages at once, whatever the page count.
 * setNumberOfPages rebuilds the dots with a hidden extra item at each end. setSelectedIndex maps
 * the chosen page to a dot position through updateSelection, which pins the selected dot in the
 * middle of a long list and slides the row when that window moves. Each change is reported to the
 * PageChangeListener, and setNumberOfPages must run before any selection so the items list is
 * filled.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.listener.PageChangeListener;
import com.app.vodioapp.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import games.tv.magazine.R;

public class PageControl extends RelativeLayout {

    /**
     * Holds visiblePages + 2 PageControlItem views. Index 0 and the last index are hidden spacers,
     * and dot positions 0 to visiblePages-1 sit at indices 1 to visiblePages.
     */
    List items = new ArrayList();

    /**
     * The real page number, which is -1 after setNumberOfPages. displayIndex is the dot position,
     * from 0 to 6, that is drawn as selected.
     */
    int selectedIndex;
    int displayIndex;
    int numberOfPages;
    private int visiblePages;

    private PageChangeListener listener;

    public PageControl(Context context) {
        super(context);
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void updateSelection(final int dir, final boolean anim) {

        new StringBuilder("zzz mSelectedIndex ").append(this.selectedIndex).append(" mRealNumberOfPages ").append(this.numberOfPages);
        final int previousDisplayIndex = this.displayIndex;

        // With 10 pages, pages 0 to 2 show at positions 0 to 2, and pages 3 to 6 all sit at
        // position 3. Pages 7, 8 and 9 give 7-(10-7)=4, then 5 and 6. With 7 or fewer pages, the
        // position equals the page.
        if (this.numberOfPages > 7 && this.selectedIndex >= 3) {

            if (this.selectedIndex >= this.numberOfPages - 3) {
                this.displayIndex = 7 - (this.numberOfPages - this.selectedIndex);
            } else {
                this.displayIndex = 3;
            }
        } else {
            this.displayIndex = this.selectedIndex;
        }

        new StringBuilder("zzz selectedIndex ").append(this.displayIndex);

        // The row itself moves only when the selected dot stays pinned at position 3 before and
        // after the change, the change is animated, and the control is visible.
        if (this.displayIndex == 3 && previousDisplayIndex == 3 && anim && this.getVisibility() == VISIBLE) {

            final int itemSize = DisplayUtils.dpToPx(30.0f, this.getContext());

            PageControlItem right;
            PageControlItem left;

            int offsetX = 0;

            // dir is the old index minus the new one, so moving from 4 to 5 gives -1. The first
            // dot then fades out, the trailing spacer fades in, and the row slides one 30 dp item
            // to the left. Moving back mirrors this.
            if (dir < 0) {
                left = (PageControlItem) this.items.get(1);
                right = (PageControlItem) this.items.get(this.items.size() - 1);
                offsetX = -itemSize;
            } else {
                right = (PageControlItem) this.items.get(0);
                left = (PageControlItem) this.items.get(this.items.size() - 2);
                offsetX = itemSize;

            }

            AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
            out.setDuration(350);

            AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
            in.setDuration(350);

            right.startAnimation(in);
            left.startAnimation(out);

            in.setAnimationListener(new PageAnimationListener(right));

            // start animation
            TranslateAnimation translate = new TranslateAnimation(0, offsetX, 0, 0);
            translate.setDuration(350);
            startAnimation(translate);
        }

        // The spacers at both ends are skipped, and only the item at displayIndex + 1 is marked as
        // selected.
        for (int i = 1; i < this.items.size() - 1; i++) {
            ((PageControlItem) this.items.get(i)).setPagerState(i == displayIndex + 1);
        }

        if (this.listener != null) {
            this.listener.onPageChanged(this);
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setNumberOfPages(final int numberOfPages) {

        // Resetting to -1 means the next setSelectedIndex always differs and runs without
        // animation, because animate needs a previous index of 0 or more.
        selectedIndex = -1;

        // ensure number of pager items
        this.visiblePages = Math.min(numberOfPages, 7);

        this.numberOfPages = numberOfPages;

        final LinearLayout parent = (LinearLayout) this.findViewById(R.id.page_control_linear_layout);
        parent.removeAllViews();
        items.clear();

        final LayoutInflater inflater = (LayoutInflater) this
                .getContext()
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        // For example, 4 pages give 6 items, with spacers at 0 and 5, while 20 pages give 9 items.
        for (int i = 0; i < visiblePages + 2; i++) {
            PageControlItem item = (PageControlItem) inflater.inflate(R.layout.control_page_control_item, null);

            final int itemSize = DisplayUtils.dpToPx(30.0f, this.getContext());
            item.setLayoutParams(new LinearLayout.LayoutParams(itemSize,
                    itemSize));

            parent.addView(item);

            this.items.add(item);

            if (i == 0 || i == visiblePages + 1) {
                // A zero-length alpha animation with fillAfter keeps the spacer transparent while
                // it still takes its 30 dp slot.
                AlphaAnimation hideAnim = new AlphaAnimation(0.0f, 0.0f);
                hideAnim.setDuration(0);
                hideAnim.setFillAfter(true);
                item.startAnimation(hideAnim);
                item.setClickable(false);
            } else {
                item.setOnClickListener(new PageItemClickListener(this));
            }

        }
    }

    public final void setPageListener(PageChangeListener pageListener) {
        this.listener = pageListener;
    }

    public final void setSelectedIndex(final int index) {

        // Repeating the current index does nothing and notifies no listener.
        if (this.selectedIndex != index) {

            int oldIndex = this.selectedIndex;
            boolean animate = this.selectedIndex >= 0;
            this.selectedIndex = index;

            this.updateSelection(oldIndex - this.selectedIndex, animate);
        }
    }

    @Override
    protected void onFinishInflate() {
    }
}
