/*
 * Keeps two separate prompt counters in two preference files: ".appirater" for the rating prompt
 * and ".+1" for the +1 prompt. onAppLaunch counts launches for the current version code and
 * compares the count and the elapsed days with thresholds from resources before it starts
 * RateActivity. onRatingChoice, openMarketRating and disableRatingPrompt set the "rateclicked" or
 * "dontshow" flags, and either flag stops every later rating prompt. checkPlusOnePrompt counts its
 * own calls the same way and also uses a static flag that lasts for the process.
 */
package com.app.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.app.vodioapp.ui.activities.FeedbackActivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.PlusOneActivity;
import com.app.vodioapp.ui.activities.RateActivity;

import games.tv.magazine.R;

/**
 * Counts app launches and asks the user to rate the app on the market once
 * the configured number of launches and days has been reached. Also handles
 * the +1 prompt shown after enough viewed videos.
 */
public final class AppRater {

	/**
	 * Once true, checkPlusOnePrompt returns false at once and reads no preferences until the
	 * process restarts.
	 */
	private static boolean plusOneSuppressed = false;
	
	public static void onAppLaunch(Context context) {
		boolean testMode = context.getResources().getBoolean(R.bool.appirator_test_mode);
		
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".appirater", Context.MODE_PRIVATE);
		// Test mode ignores the stored flags; otherwise either "dontshow" or "rateclicked" skips
		// all counting and writing.
		if(testMode || !(prefs.getBoolean("dontshow", false) || prefs.getBoolean("rateclicked", false))) {
			SharedPreferences.Editor editor = prefs.edit();
			
			if (testMode) {
				// Test mode always shows the prompt and stores nothing
				showRateActivity( context );
			} else {
				// Read launch counter
				long launch_count = prefs.getLong("launch_count", 0);
				
				// Get date of first launch
				long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
				// Zero means no reminder date is stored; this class never writes this key.
				long date_remindPressed = prefs.getLong("date_reminder_pressed", 0);
				
				// Version change, reset launch_count
				try {
					// If the package lookup throws, the version check is skipped and counting goes
					// on without a reset.
					int curver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					int oldver = prefs.getInt("versioncode", 0);
					// A new version code restarts the launch count but keeps date_firstlaunch, so
					// after an update only the launch threshold has to be reached again.
					if(oldver != curver) {
						launch_count = 0;
					}
					editor.putInt("versioncode", curver);
				} catch (Exception e) {
					
				}
				
				// Increment the launch counter
				launch_count++;
				editor.putLong("launch_count", launch_count);
				
				// Remember the date of the first launch
				if(date_firstLaunch == 0) {
					date_firstLaunch = System.currentTimeMillis();
					editor.putLong("date_firstlaunch", date_firstLaunch);
				}
				
				// Launch count reached
				if(launch_count >= context.getResources().getInteger(R.integer.appirator_launches_until_prompt)) {
					// The final 1000L makes the millisecond product a long; for example, 3 days
					// gives 3*24*60*60*1000 = 259,200,000 ms after the first launch.
					if(System.currentTimeMillis() >= date_firstLaunch + (context.getResources().getInteger(R.integer.appirator_days_until_prompt) * 24 * 60 * 60 * 1000L)) {
						if( date_remindPressed == 0 ) {
							showRateActivity( context );
						} else if(System.currentTimeMillis() >= date_remindPressed + (context.getResources().getInteger(R.integer.appirator_days_before_reminding) * 24 * 60 * 60 * 1000L)) {
							showRateActivity( context );
						}
					}
				}
				
				// Commits even when no prompt is shown, so the counter, version and first-launch
				// date persist on every launch.
				editor.commit();
			}
		}
	}
	
	public static void onRatingChoice(Context context, int appRating) {
		boolean hasFeedBack = false;
		// Ratings 1 to 3 open feedback; 0, negative values and 4 or more go to the market page.
		if (appRating > 0 && appRating < 4) {
			hasFeedBack = true;
		}
		
		//	Open feedback
		if (hasFeedBack) {
			Intent i = new Intent(context, FeedbackActivity.class);
			i.putExtra("after_rate", true);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			
			// Set rate clicked shared preference
			SharedPreferences.Editor editor = getPrefsEditor(context);
			if ( editor != null ) 
			{
				// A low rating also sets "rateclicked", so the rating prompt stops just as it does
				// after a market visit.
				editor.putBoolean("rateclicked", true);
				editor.commit();
			}
		}
		else {
			// Open market
			openMarketRating( context );
		}
	}

	/**
	 * Returns true only when this call started PlusOneActivity.
	 */
	public static boolean checkPlusOnePrompt(Context context) {
		boolean retCode = false;
		if (!plusOneSuppressed) {
			boolean testMode = context.getResources().getBoolean(R.bool.appirator_test_mode_gplus);
			SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".+1", Context.MODE_PRIVATE);
			if (testMode || !(prefs.getBoolean("dontshow", false) || prefs.getBoolean("rateclicked", false))) {
				SharedPreferences.Editor editor = prefs.edit();
				if (testMode) {
					showPlusOneActivity(context);
					retCode = true;
				}
				else {
					long launchCount = prefs.getLong("launch_count", 0);
					long dateOfInitialVideoView = prefs.getLong("date_firstlaunch", 0);
					
					// Each call counts once, whether or not it is a launch; the same key name as
					// the rating file is used in the ".+1" file.
					++launchCount;
					editor.putLong("launch_count", launchCount);
					
					if (dateOfInitialVideoView == 0) {
						dateOfInitialVideoView = System.currentTimeMillis();
						editor.putLong("date_firstlaunch", dateOfInitialVideoView);
					}
					
					if (launchCount >= context.getResources().getInteger(R.integer.appirator_video_viewed_until_prompt)) {
						if (System.currentTimeMillis() >= dateOfInitialVideoView + (context.getResources().getInteger(R.integer.appirator_days_until_prompt_gplus) * 24 * 60 * 60 * 1000L)) {
							showPlusOneActivity(context);
							// Storing "dontshow" makes the +1 prompt show once outside test mode.
							editor.putBoolean("dontshow", true);
							plusOneSuppressed = true;
							retCode = true;
						}
					}
					editor.commit();
				}
			}
			else {
				// The stored flags already block the prompt, so later calls skip the preference
				// reads.
				plusOneSuppressed = true;
			}
		}
		return retCode;
	}
	
	public static void disableRatingPrompt(Context context) {
		// Disable prompt
		SharedPreferences.Editor ed = getPrefsEditor( context );
		if (ed != null) {
			ed.putBoolean("dontshow", true);
			ed.commit();
		}
	}

	public static void openMarketRating(Context context) {
			MainActivity.isTestMode();
			
			// Open the market page
			String marketURL = String.format(context.getString(R.string.appirator_market_url), context.getPackageName());
			
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(marketURL));
			
			// Start in a new task
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			
			// Rate clicked : we don't need to show any more rate alerts
			SharedPreferences.Editor ed = getPrefsEditor( context );
			if ( ed != null ) 
			{
				ed.putBoolean("rateclicked", true);
				ed.commit();
			}
	}

	private static SharedPreferences.Editor getPrefsEditor(Context context) {
		// Always the ".appirater" file, so flags written here affect only the rating prompt, never
		// the +1 prompt.
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".appirater", Context.MODE_PRIVATE);
		return prefs.edit();
	}
	
	private static void showRateActivity(Context context) {
		MainActivity.pauseCurrentActivity();
		Intent i = new Intent( context, RateActivity.class );
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity( i );
	}
	
	private static void showPlusOneActivity(Context context) {
		MainActivity.pauseCurrentActivity();
		Intent i = new Intent( context, PlusOneActivity.class );
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity( i );		
	}
}
