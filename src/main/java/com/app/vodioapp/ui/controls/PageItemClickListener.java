package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * A tap on a pager dot selects the page that dot stands for. With more than 7 pages the dots show
 * a window of pages, so the page is found from the dot's distance to the highlighted one.
 */
final class PageItemClickListener implements View.OnClickListener
{
    private PageControl pageControl;

    PageItemClickListener(final PageControl pageControl)
    {
        this.pageControl = pageControl;
    }

    @Override
    public final void onClick(final View v)
    {
        // Item 0 is the hidden leading dot, so dot i stands for display slot i - 1.
        final int slot = this.pageControl.items.indexOf(v) - 1;
        int page = this.pageControl.selectedIndex + slot - this.pageControl.displayIndex;
        page = Math.max(0, Math.min(page, this.pageControl.numberOfPages - 1));
        this.pageControl.setSelectedIndex(page);
    }
}
