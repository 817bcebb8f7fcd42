/*
 * Binds a second welcome card that works like the other welcome view but uses its own view ids and
 * has no logo. For a new item it sets asset fonts, picks text sizes from the width in dp, and
 * wires the tour button. Clicking the button finishes the Activity and marks the tutorial
 * completed.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.data.ContentItem;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

public class MessageViewWelcomeSamsung extends MessageView {

    public MessageViewWelcomeSamsung(Context context) {
        super(context);
    }

    public MessageViewWelcomeSamsung(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageViewWelcomeSamsung(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean bind(final ContentItem item, int width) {

        // As in the other card, the same id compared with == returns true at once and skips the
        // styling.
        if (this.message != null && this.message.getId() == item.getId()) {
            return true;
        }

        final boolean bound = super.bind(item, width);

        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/pacifico.ttf");

        TextView welcomeTextView = (TextView) findViewById(R.id.welcome_samsung_textview);
        welcomeTextView.setTypeface(myTypeface);

        myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");

        TextView mainText = (TextView) findViewById(R.id.welcome_samsung_main_textview);
        mainText.setTypeface(myTypeface);

        // width is in px. After conversion, above 400 dp gives 35/18 dp text, otherwise 25/12 dp.
        int sizeDp = DisplayUtils.pxToDp(width, getContext());
        // The threshold is strict: exactly 400 dp takes the small sizes, and 401 dp takes the
        // large ones.
        if (sizeDp > 400) {
            welcomeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35.0f);
            mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        } else {
            welcomeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
            mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        }

        // Unlike the other card, this button keeps its default focus and click settings, and this
        // view handles its click.
        Button button = (Button)findViewById(R.id.take_a_tour_btn);
        button.setOnClickListener(this);
        button.setText(getResources().getString(R.string.take_a_tour));


        return bound;
    }

    @Override
    public void onClick(View v) {
        ((Activity) this.getContext()).finish();
        // The context is cast to Activity before finishing, so it must be one.
        MainActivity.getTutorialTracker().markCompleted();
    }

}
