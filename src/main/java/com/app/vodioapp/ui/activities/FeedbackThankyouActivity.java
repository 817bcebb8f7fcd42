/*
 * Shows the thank-you screen after positive feedback. Each time the orientation is applied, it
 * inflates either the portrait or the landscape layout, then sets the title, fonts and texts
 * again. It also attaches the rate button to FeedbackMarketClickListener and the not-now button to
 * NotNowClickListener. Rotation repeats the whole setup on the newly inflated views.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class FeedbackThankyouActivity extends BaseVodioActivity {
    @Override
    protected final int getNoInternetTopMargin() {
        return 111;
    }

    @Override
    protected final int getRootViewId() {
        return R.layout.activity_feedback_thankyou;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is inflated inside applyOrientation, so this call builds the visible
        // screen.
        applyOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The replaced layout produces new views, so text, fonts and listeners are bound again.
        applyOrientation(newConfig.orientation);
    }

    @SuppressLint("NewApi")
    private void applyOrientation(int newOrientation) {
        // Any value other than portrait, including landscape or an undefined orientation, selects
        // the landscape layout.
        int layout = (newOrientation == Configuration.ORIENTATION_PORTRAIT)?
                R.layout.activity_feedback_thankyou:R.layout.activity_feedback_thankyou_landscape;

        // A failed inflation is logged under the layout name and the activity finishes.
        try {
            setContentView(layout);
        } catch (Throwable e) {
            Logger.log("R.layout.activity_feedback_thankyou");
            Logger.logException(e);
            finish();
        }
        ((TitleControl)findViewById(R.id.title)).setTitle(getString(R.string.feedback));
        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");

        // Each text view is filled only if the inflated layout contains it.
        TextView firstText = (TextView)findViewById(R.id.feedback_thankyou_first_text);
        if (firstText != null){
        	// The app name is substituted into the formatted string resource.
        	firstText.setText(String.format(getString(R.string.we_are_realy_glad_format), getString(R.string.app_name)));
        	firstText.setTypeface(typefaceLight);
        }

        TextView secondText = (TextView)findViewById(R.id.feedback_thankyou_second_text);
        if (secondText != null){
        	secondText.setText(getString(R.string.feedback_thankyou_second_text));
        	secondText.setTypeface(typefaceLight);
        }

        TextView titleText = (TextView)findViewById(R.id.feedback_thankyou_text);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/pacifico.ttf"));
        Button rate_btn = (Button)findViewById(R.id.feedback_thankyou_rate_button);
        // Both listeners receive this activity as their context.
        rate_btn.setOnClickListener(new FeedbackMarketClickListener(this));

        Button not_now_btn = (Button)findViewById(R.id.feedback_thankyou_not_now_button);
        not_now_btn.setOnClickListener(new NotNowClickListener(this));
    }
}
