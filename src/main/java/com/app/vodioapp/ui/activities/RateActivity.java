/*
 * Asks the user to rate the app, with a rate button handled by RateButtonClickListener and both
 * texts set in a font loaded from assets. updateLayoutMargins places the logo, title and star
 * container by screen height, and updateBackground picks the portrait or landscape image; both run
 * in onCreate and again after each configuration change. Back disables future rating prompts
 * before leaving.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.AppRater;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class RateActivity extends BaseVodioActivity {

	@Override
	protected final int getRootViewId() {
		return 0;
	}

	@Override
	protected final int getNoInternetTopMargin() {
		return 0;
	}

	@Override
	public void onBackPressed() {
		// Disabled before super.onBackPressed finishes the activity.
		AppRater.disableRatingPrompt(getBaseContext());
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		updateBackground(orientation);
		updateLayoutMargins();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_rate);
		} catch (Throwable e) {
			Logger.log("R.layout.activity_rate");
			Logger.logException(e);
			finish();
		}

		Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");
		((TextView) findViewById(R.id.rate_big_text)).setTypeface(font);
		((TextView) findViewById(R.id.rate_small_text)).setTypeface(font);

		// Must follow setContentView, since it reads the views' RelativeLayout parameters.
		updateLayoutMargins();

		Button rateButton = (Button) findViewById(R.id.rate_btn);
		rateButton.setText(R.string.rate_btn_text);
		// The listener gets the activity so the click can act on this screen.
		rateButton.setOnClickListener(new RateButtonClickListener(this));

		int orientation = getBaseContext().getResources().getConfiguration().orientation;
		updateBackground(orientation);
	}

	@SuppressLint("NewApi")
	private void updateLayoutMargins() {
		int height;
		Display display = getWindowManager().getDefaultDisplay();
		// Display.getSize exists only from API 13; older platforms throw NoSuchMethodError and
		// fall back to getHeight.
		try {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} catch (NoSuchMethodError ignore) {
			height = display.getHeight();
		}
		View image = findViewById(R.id.rate_logo_image);
		RelativeLayout.LayoutParams lImage = (RelativeLayout.LayoutParams) image.getLayoutParams();
		View container = findViewById(R.id.rate_star_container);
		RelativeLayout.LayoutParams lText = (RelativeLayout.LayoutParams) container.getLayoutParams();
		TextView title = (TextView) findViewById(R.id.rate_big_text);
		RelativeLayout.LayoutParams lTitle = (RelativeLayout.LayoutParams) title.getLayoutParams();
		// Over 500 dp of height moves the logo down by height/8 px, raises the title 20 dp and
		// moves the stars down 29 dp; otherwise the logo rises 35 dp, the title rises 40 dp and
		// the stars' top margin is 0. Only the stars' bottom margin is kept in both cases.
		if (DisplayUtils.pxToDp(height, getBaseContext()) > 500) {
			lImage.setMargins(0, height / 8, 0, 0);
			lTitle.setMargins(0, -DisplayUtils.dpToPx(20.0f, getBaseContext()), 0, 0);
			lText.setMargins(0, DisplayUtils.dpToPx(29.0f, getBaseContext()), 0, lText.bottomMargin);

		} else {
			lImage.setMargins(0, -DisplayUtils.dpToPx(35.0f, getBaseContext()), 0, 0);
			lTitle.setMargins(0, -DisplayUtils.dpToPx(40.0f, getBaseContext()), 0, 0);
			lText.setMargins(0, 0, 0, lText.bottomMargin);
		}
	}

	private void updateBackground(int orientation) {
		ImageView v = (ImageView) findViewById(R.id.rate_activity_bg_imageview);
		// Any orientation other than portrait gets the horizontal image.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			v.setImageResource(R.drawable.splash_portrait_bg);
		} else {
			v.setImageResource(R.drawable.splash_horizontal_bg);
		}
	}
}
