/*
 * Builds a push notification from the payload extras map. The alert text and the title come from
 * the extras: message_type picks a stock title and "title" overrides it. All extras are copied as
 * a JSON string onto the app's launch intent. message_id becomes the PendingIntent request code,
 * so different messages keep separate pending intents. A custom RemoteViews layout shows the title
 * and the alert.
 */
package com.app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.urbanairship.push.BasicPushNotificationBuilder;

import games.tv.magazine.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VodioNotificationBuilder extends BasicPushNotificationBuilder {

	private Context context = null;
	
	public VodioNotificationBuilder(Context context) {
	    super();
	    this.context = context;
	}
	
	@Override
    public Notification buildNotification(String alert, Map extras) {
		String.format("buildNotification alert=%s map=%s", alert, extras.toString());
		
		//	Prefer the alert text from the payload
		if ( extras.containsKey("alert") ) {
			alert = (String) extras.get("alert");
		}
		
		// default title
		String title = context.getString(R.string.app_name);
		
		if ( extras.containsKey("message_type") ) 
		{
			// message_type must be a numeric string or parseInt throws out of this method; values
			// other than 1 to 4 keep the app name.
			int message_type = Integer.parseInt((String)extras.get("message_type"));
			 switch (message_type) {
			    case 1: title = context.getString(R.string.notification_title_trending_video); break;
			    case 2: title = context.getString(R.string.notification_title_new_channel); break;
			    case 3: title = context.getString(R.string.notification_title_new_version); break;
			    case 4: title = context.getString(R.string.notification_title_crosspromotion); break;
			 }
		}
		
		// Try get the overwrite title from data
		if ( extras.containsKey("title") ) {
			// Checked after message_type, so an explicit title always wins.
			title = (String) extras.get("title");
		}

	    int icon = R.drawable.channel_overlay;
	    long when = System.currentTimeMillis();
		    
	    // Stays 0 when no message_id arrives, so all such notifications share one request code.
	    int messageId = 0;
	    
		// Get the intent for pressing the notification
		Intent intent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
		// Attach the custom data
		try {
	        JSONObject json = new JSONObject("{}");
	        for (Object key : extras.keySet()) {
	            String extraKey = (String) key;
	            
	            // Every extra, including alert and title, is copied into the JSON.
	            json.put(extraKey, extras.get(extraKey));

	            if (extraKey.equals("message_id")) {
	            	String valueMessageId = (String) extras.get(extraKey);
	            	// Parsed as a long and cast to int, which keeps the low 32 bits; for example,
	            	// 4294967297 becomes 1.
	            	messageId = (int) Long.parseLong(valueMessageId);
	            }
            }
            // A JSONException skips this put, so the intent then carries no notification_data.
            intent.putExtra("notification_data", json.toString());
        } catch(JSONException e){
        }
		// CLEAR_TOP with SINGLE_TOP delivers the intent to an existing top instance of the launch
		// activity instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent;
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code, so two pushes with one message_id share an intent carrying the newer data.
		pendingIntent = PendingIntent.getActivity( context, messageId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				
		// Build the notification object
		Notification notification = new NotificationCompat.Builder(context)
	            .setSmallIcon(icon)
	            .setContentIntent(pendingIntent)
	            .setPriority(5)	            
	            .setContentText(alert)
	            .setAutoCancel(true)
	            .setWhen(when)
	            .build();
		
		// Set the custom view
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.vodio_custom_notification);
		contentView.setImageViewResource(R.id.notification_icon, R.drawable.channel_overlay);
		contentView.setTextViewText(R.id.notification_title, title);
		contentView.setTextViewText(R.id.notification_message, alert);
		// Assigned after build, so this layout replaces the standard content view.
		notification.contentView = contentView;
		
		return notification;
    }
	
	@Override
    public int getNextId(String alert, Map extras) {
		String.format("getNextId alert=%s map=%s", alert, extras.toString());
		return super.getNextId(alert, extras);
	}
}
