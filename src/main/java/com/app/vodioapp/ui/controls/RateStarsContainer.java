/*
 * A row of five star toggles, where the number of checked stars is the rating. The stars are built
 * after inflation and are not clickable themselves. A RateStarsTouchListener on the container
 * handles touches, and getCheckedCount reports how many stars are checked.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.vodioapp.ui.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import games.tv.magazine.R;

public class RateStarsContainer extends LinearLayout {


    /**
     * Filled in onFinishInflate with the five stars in left-to-right order. It is empty before
     * that, when getCheckedCount returns 0.
     */
    List stars = new ArrayList();

    public RateStarsContainer(Context context) {
        super(context);
    }

    public RateStarsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getCheckedCount() {

        int count = 0;

        for (final ToggleButton star : (List<ToggleButton>) this.stars) {
            if (star.isChecked()) {
                count++;
            }
        }

        return count;
    }


    @Override
    protected void onFinishInflate() {

        LayoutInflater inflater = (LayoutInflater) this
                .getContext()
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < 5; i++) {

            final ToggleButton item;
            item = (ToggleButton) inflater.inflate(R.layout.control_rate_star, null);
            // The stars do not take clicks, so touches pass up to the container's listener.
            item.setClickable(false);
            // Each star is 50 by 47.5 dp, converted to pixels for this screen.
            int width = DisplayUtils.dpToPx(50f, getContext());
            int height = DisplayUtils.dpToPx(47.5f, getContext());

            item.setLayoutParams(new LinearLayout.LayoutParams(
                    width, height));

            this.addView(item);
            this.stars.add(item);
        }

        this.setOnTouchListener(new RateStarsTouchListener(this));
    }
}
