/*
 * Shows a sliding channel strip. onFinishInflate builds one item per channel in the channel
 * manager, adds a trailing add-channel item and leaves the view invisible. show slides the strip
 * and its background up from below while a fading layer slides in and fades out. hide slides them
 * back down and hands the end of that animation to QuickNavigationHideListener. selectChannel
 * highlights and scrolls to one item, and touches either hide the strip or pass through.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.listener.ChannelChangeListener;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelsQuickNavigationView extends RelativeLayout {

    /**
     * Holds one entry per channel item, in inflation order. The add-channel view is not in it, so
     * selectChannel and unbindItems never touch it.
     */
    private List<ChannelsQuickNavigationItemView> items = new ArrayList();
    /**
     * Set through setNavigationListener; nothing in this class reads it.
     */
    ChannelChangeListener navigationListener;
    /**
     * Rectangles in window coordinates, one added per addItemBounds call; nothing here removes
     * them.
     */
    private List<Rect> itemBounds = new ArrayList();

    public ChannelsQuickNavigationView(Context context) {
        super(context);
    }

    public ChannelsQuickNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelsQuickNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final int getScrollViewHeight() {
        return this.findViewById(R.id.quick_navigation_scroll_view).getHeight();
    }

    /**
     * Records the view's current window position and size, so a 100x50 view at (40, 300) becomes
     * Rect(40, 300, 140, 350). onTouchEvent tests these against coordinates local to this view, so
     * they match only while this view starts at the window origin.
     */
    public final void addItemBounds(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        this.itemBounds.add(new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()));
    }

    public final void selectChannel(Channel item) {
        View scrollView = this.findViewById(R.id.quick_navigation_scroll_view);
        Rect rScrollView = new Rect(scrollView.getScrollX(), scrollView.getScrollY(), scrollView.getScrollX() + scrollView.getWidth(), scrollView.getScrollY() + scrollView.getHeight());

        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ChannelsQuickNavigationItemView itemView = (ChannelsQuickNavigationItemView) iterator.next();
            // Items match by object identity, so an equal but distinct Channel selects nothing. A
            // channel with no item leaves every item deselected.
            if (itemView.getChannel() == item) {
                itemView.setItemSelected(true);

                // scroll the selected item into view when it is not fully visible
                Rect rTabView = new Rect(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
                // If an item at left 600 with width 120 lies partly outside, the strip scrolls to
                // x 540, which puts the item half its width from the left edge. The vertical
                // scroll is set to 0.
                if (rScrollView.contains(rTabView) == false)
                    scrollView.scrollTo(itemView.getLeft() - itemView.getWidth() / 2, 0);
            } else
                itemView.setItemSelected(false);
        }
    }

    public final void setNavigationListener(ChannelChangeListener listener) {
        this.navigationListener = listener;
    }

    public final void show() {

        // Acts only from INVISIBLE, so a repeated call while open does not restart the slide.
        if (this.getVisibility() == View.INVISIBLE) {
            View scrollView = this.findViewById(R.id.quick_navigation_scroll_view);
            // Starts offset down by the full scroll view height and ends at rest after 200 ms. The
            // same animation object also drives the background, so both move as one.
            TranslateAnimation translateBg =
                    new TranslateAnimation(
                            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, scrollView.getHeight(),
                            Animation.ABSOLUTE, 0
                    );
            translateBg.setDuration(200);
            scrollView.startAnimation(translateBg);
            this.setVisibility(View.VISIBLE);

            this.findViewById(R.id.quick_navigation_bg).startAnimation(translateBg);


            View fadingBg = this.findViewById(R.id.quick_navigation_fading_bg);
            fadingBg.setVisibility(View.VISIBLE);

            TranslateAnimation translateFadingBg =
                    new TranslateAnimation(
                            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                            Animation.ABSOLUTE, scrollView.getHeight(),
                            Animation.ABSOLUTE, 0
                    );
            translateFadingBg.setDuration(200);

            AlphaAnimation fadingAlpha = new AlphaAnimation((float) 1.0, (float) 0.0);
            fadingAlpha.setDuration(200);
            // Passing false lets the translate and alpha children keep their own interpolators
            // instead of sharing the set's.
            AnimationSet animationSet = new AnimationSet(false);

            animationSet.addAnimation(translateFadingBg);
            animationSet.addAnimation(fadingAlpha);

            fadingBg.startAnimation(animationSet);

            animationSet.setAnimationListener(new HideAnimationListener(fadingBg));
        }
    }

    public final void hide() {
        // Visibility stays VISIBLE here, so isOpen is still true during the slide-out. What
        // happens when it ends is up to the listener.
        if (this.getVisibility() == View.VISIBLE) {
            View scrollView = this.findViewById(R.id.quick_navigation_scroll_view);

            TranslateAnimation translateBg = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0.0F,
                    Animation.ABSOLUTE,
                    0.0F,
                    Animation.ABSOLUTE,
                    0.0F,
                    Animation.ABSOLUTE,
                    scrollView.getHeight()
            );
            translateBg.setDuration(200L);
            this.findViewById(R.id.quick_navigation_bg).startAnimation(translateBg);

            scrollView.startAnimation(translateBg);
            translateBg.setAnimationListener(new QuickNavigationHideListener(this, this));
        }
    }

    public final boolean isOpen() {
        return this.getVisibility() == View.VISIBLE;
    }

    public final void unbindItems() {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            ((ChannelsQuickNavigationItemView) iterator.next()).unbindChannel();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Starting INVISIBLE is what lets the first show call run.
        this.setVisibility(INVISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.parentView);

        ChannelsQuickNavigationItemView itemView;

        for (int i = 0; i < MainActivity.getChannelManager().getChannelCount(); i++) {
            // Inflating with a null root drops the item layout's own layout_ attributes, so the
            // LinearLayout's default child params apply.
            itemView = (ChannelsQuickNavigationItemView)inflater.inflate(R.layout.control_quick_navigation_item, null);
            itemView.bindChannel(MainActivity.getChannelManager().getChannelAt(i));
            layout.addView(itemView);
            this.items.add(itemView);
            itemView.setOnClickListener(new QuickNavigationItemClickListener(this));
        }

        ChannelsQuickNavigationAddChannelView addView = (ChannelsQuickNavigationAddChannelView)inflater.inflate(R.layout.control_quick_navigation_add_item, null);
        layout.addView(addView);
        addView.setOnClickListener(new AddChannelClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        super.onTouchEvent(e);

        if (e.getActionMasked() == MotionEvent.ACTION_UP)
            this.hide();

        Iterator iterator = this.itemBounds.iterator();
        boolean handled = true;

        Rect rect;
        // Returns true when no recorded bound contains the point. On the first bound that does
        // contain it, the strip hides and the event is reported as not handled. With one bound
        // (40, 300, 140, 350), a touch at (60, 320) returns false and a touch at (10, 10) returns
        // true.
        do {
            if (!iterator.hasNext())
                return handled;

            rect = (Rect) iterator.next();
        } while (rect.contains((int) e.getX(), (int) e.getY()) == false);

        handled = false;
        this.hide();

        return handled;
    }
}
