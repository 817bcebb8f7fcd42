/*
 * Binds the welcome card. For a new item it styles the heading and body with asset fonts, sizes
 * them from the cell width converted to dp, sets the logo, and wires the tour button to this view.
 * Clicking the button finishes the hosting Activity and marks the tutorial completed.
 */
package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.ContentItem;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

/**
 * Welcome card. The width passed to bind chooses between large and small text.
 */
public class MessageViewWelcom extends MessageView {

    public MessageViewWelcom(Context context) {
        super(context);
    }

    public MessageViewWelcom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageViewWelcom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean bind(final ContentItem item, int width) {

        // Rebinding an item with the same id, compared with ==, skips the styling and reports
        // success.
        if (this.message != null && this.message.getId() == item.getId()) {
            return true;
        }

        final boolean bound = super.bind(item, width);

        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/pacifico.ttf");

        TextView welcomeTextView = (TextView) findViewById(R.id.welcome_to_textview);
        welcomeTextView.setTypeface(myTypeface);

        myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");

        TextView mainText = (TextView) findViewById(R.id.welcome_message_main_text);
        mainText.setTypeface(myTypeface);



        ImageView logo = (ImageView) findViewById(R.id.welcome_message_logo_imageview);



        // width is converted from px to dp. Above 400 dp the text is 35/18 dp, otherwise 25/12
        // dp. Both branches set the same logo.
        int sizeDp = DisplayUtils.pxToDp(width, getContext());

        // With a density of 2, a width of 1200 px becomes 600 dp and takes the large sizes, while
        // 720 px becomes 360 dp and takes the small ones. Exactly 400 dp takes the small sizes.
        if (sizeDp > 400) {
            welcomeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35.0f);
            mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            logo.setImageResource(R.drawable.logo_white);


        } else {
            welcomeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
            mainText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            logo.setImageResource(R.drawable.logo_white);

        }

        // The listener is set after setClickable(false), and Android's setOnClickListener makes
        // the view clickable again.
        Button button = (Button)findViewById(R.id.take_a_tour_btn);
        button.setFocusable(false);
        button.setClickable(false);
        button.setOnClickListener(this);
        button.setText(getResources().getString(R.string.take_a_tour));

        return bound;
    }

    @Override
    public void onClick(View v) {
        ((Activity) this.getContext()).finish();
        // The context is cast to Activity and finished first, and the tutorial is marked completed
        // after that. This view must therefore live in an Activity context.
        MainActivity.getTutorialTracker().markCompleted();
    }
}
