/*
 * Sends analytics to two backends through static calls that share two lazily filled fields.
 * startSession reads both application keys from resources once, then opens and uploads a
 * Localytics session and starts Flurry with location reporting off. endSession must follow
 * startSession, which creates the session it closes. Events and user ids go only to Flurry.
 */
package com.app.analytics;

import android.app.Activity;

import com.app.analytics.localytics.LocalyticsSession;
import com.flurry.android.FlurryAgent;

import games.tv.magazine.R;

import java.util.Map;

public final class Analytics {

	private static String flurryKey = null;
	private static LocalyticsSession localyticsSession = null;
	
	public static void startSession(Activity activity) {
			if (flurryKey == null) {
				flurryKey = activity.getBaseContext().getString(R.string.flurry_unique_application_key);
			}
			if (localyticsSession == null) {
				localyticsSession = new LocalyticsSession(activity.getApplicationContext(), activity.getBaseContext().getString(R.string.localytics_unique_application_key));
			}
			localyticsSession.open();
			localyticsSession.upload();
			
			FlurryAgent.setReportLocation(false);
			FlurryAgent.onStartSession(activity, flurryKey);
	}

	public static void setUserId(String userId) {
			FlurryAgent.setUserId(userId);
	}
	
	public static void logEvent(String event, Map params) {
			FlurryAgent.logEvent(event, params);
	}
	
	public static void endSession(Activity activity) {
			FlurryAgent.onEndSession(activity);
			// The session is closed before upload, so the closing data is included in this upload.
			localyticsSession.close();
			localyticsSession.upload();
	}
}
