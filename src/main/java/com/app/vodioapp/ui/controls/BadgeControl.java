/*
 * init inflates the layout, reads the key from the preferenceKey attribute, draws the badge once
 * and registers for preference changes. The value comes from a string entry in the default
 * SharedPreferences. onSharedPreferenceChanged redraws only when its own key changes, and finalize
 * unregisters the listener.
 */
package com.app.vodioapp.ui.controls;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.res.BadgeAttributes;

import games.tv.magazine.R;

/**
 * Simple "badge" control that displays a number supplied by a shared prefs entry.
 */
public class BadgeControl extends RelativeLayout implements SharedPreferences.OnSharedPreferenceChangeListener{

	private String preferenceKey = null;


	public BadgeControl(Context context) {
        super(context);
		init(null);
    }

    public BadgeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
		init(attrs);
    }

    public BadgeControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		init(attrs);
    }
	
	/**
	 * A null key or a missing entry counts as 0. Zero hides both views and cancels every
	 * notification this app has posted; any other value, negatives included, is shown as text. A
	 * non-numeric string makes parseInt throw NumberFormatException out of this method.
	 */
	private void updateBadge(SharedPreferences prefs) {
		TextView counter = (TextView)this.findViewById(R.id.badge_counter);
		ImageView background = (ImageView)this.findViewById(R.id.badge_background);
		
		int value = 0;
		if(this.preferenceKey != null) {
			String valueString = prefs.getString(this.preferenceKey, null);
			if(valueString != null) {
				value = Integer.parseInt(valueString);
			}
		}
		
		if(value == 0) {
			counter.setVisibility(GONE);
			background.setVisibility(GONE);
			
			((NotificationManager)this.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		}else {
			counter.setVisibility(VISIBLE);
			background.setVisibility(VISIBLE);
		
			counter.setText(String.valueOf(value));
		}
	}
	
	private void init(AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_badge, this);
		
		// The preferenceKey attribute gives the preference key. Without it, the key stays null and
		// the badge stays hidden.
		TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, BadgeAttributes.ATTRS);

	    this.preferenceKey = attributes.getString(R.styleable.BadgeControl_preferenceKey);
	    attributes.recycle();
		
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
	    this.updateBadge(prefs);
		// Registration comes after the first draw, so the badge already shows the stored value
		// before any change arrives.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

    @Override
    protected void finalize() throws Throwable {
		// Unregistering is tied to garbage collection of this view.
		PreferenceManager.getDefaultSharedPreferences(this.getContext()).unregisterOnSharedPreferenceChangeListener(this);
		super.finalize();
    }

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Other keys in the same preferences are ignored, and a null key in the callback never
		// matches.
		if(this.preferenceKey != null && this.preferenceKey.equals(key)) {
			this.updateBadge(prefs);
		}
	}
}
