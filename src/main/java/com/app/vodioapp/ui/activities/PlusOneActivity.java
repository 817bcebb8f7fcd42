/*
 * Shows a prompt asking the user to +1 the app, with a PlusOneButton aimed at the app's store page
 * address built from its package name. The background image follows the orientation and the logo's
 * top margin follows the screen height; both are recomputed on each configuration change. Pressing
 * back turns off further rating prompts through AppRater before leaving.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.AppRater;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.google.android.gms.plus.PlusOneButton;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class PlusOneActivity extends BaseVodioActivity {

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
		// The prompt is disabled before super.onBackPressed finishes the activity.
		AppRater.disableRatingPrompt(getBaseContext());
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		updateBackground(orientation);
		updateLogoMargin();
	}

	/**
	 * Kept as a field so onResume can initialize it again.
	 */
	private PlusOneButton plusOneButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_plusone);
		} catch (Throwable e) {
			Logger.log("R.layout.activity_plusone");
			Logger.logException(e);
			finish();
		}

		// The font is loaded from assets on every onCreate and used only for the small text.
		Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");
		TextView smallText = ((TextView) findViewById(R.id.rate_small_text));
		smallText.setTypeface(font);

		updateLogoMargin();

		// The rate text resource is used as a format string, with the app name as its argument.
		String rateMesseage = String.format(getBaseContext().getString(R.string.rate_plus_one_us_text), getBaseContext()
				.getString(R.string.app_name));
		smallText.setText(rateMesseage);

		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		String appUrl = "https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName();
		// initialize takes the target address and an activity request code, here 0.
		plusOneButton.initialize(appUrl, 0);

		int orientation = getBaseContext().getResources().getConfiguration().orientation;
		updateBackground(orientation);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated here because the +1 button is meant to be initialized each time the screen
		// becomes active, not only on creation.
		String appUrl = "https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName();
		plusOneButton.initialize(appUrl, 0);
	}

	@SuppressLint("NewApi")
	private void updateLogoMargin() {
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

		// Screens over 500 dp tall push the logo down by an eighth of the pixel height (1920 px
		// gives 240 px); shorter ones pull it up by 35 dp converted to pixels.
		if (DisplayUtils.pxToDp(height, getBaseContext()) > 500)
			lImage.setMargins(0, height / 8, 0, 0);
		else
			lImage.setMargins(0, -DisplayUtils.dpToPx(35.0f, getBaseContext()), 0, 0);
	}

	private void updateBackground(int orientation) {
		ImageView v = (ImageView) findViewById(R.id.rate_activity_bg_imageview);
		// Any orientation other than portrait, including undefined, gets the horizontal image.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			v.setImageResource(R.drawable.splash_portrait_bg);
		} else {
			v.setImageResource(R.drawable.splash_horizontal_bg);
		}
	}
}
