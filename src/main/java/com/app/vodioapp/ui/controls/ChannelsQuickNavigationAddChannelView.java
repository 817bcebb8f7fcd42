/*
 * An add-channel tile for the quick navigation strip, reusing the channel tile's layout. Instead
 * of calling the parent's setup, it sets the title from a string resource, dims the text and hides
 * the selection border itself. It then puts a tinted, round-cornered plus bitmap in the thumbnail
 * slot.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

public class ChannelsQuickNavigationAddChannelView extends ChannelsQuickNavigationItemView {

	public ChannelsQuickNavigationAddChannelView(Context context) {
		super(context);
	}

	public ChannelsQuickNavigationAddChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    @Override
    protected void onFinishInflate() {
    	
    	Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
    	
    	
		TextView titleText;
		titleText = (TextView)findViewById(R.id.quick_navigation_item_title);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titleText.setTypeface(face);
		titleText.setText(getContext().getText(R.string.quick_navigation_add_btn_title));
		
		ImageView selectedBorder;
		selectedBorder = (ImageView)findViewById(R.id.quick_navigation_item_selected_border);
		selectedBorder.setVisibility(View.INVISIBLE);
    	titleText.setTextColor(Color.parseColor("#99FFFFFF"));
    	
    	
    	Bitmap plusOverlay = null;
    	
    	// Any Throwable from decoding, out-of-memory errors included, leaves plusOverlay null, and
    	// the null check below then skips the thumbnail.
    	try {
    		plusOverlay = BitmapFactory.decodeResource(getResources(), 
    				R.drawable.quick_navigation_add_btn_overlay);

    	} catch (Throwable e) {
    	}
    	
    	plusOverlay = DisplayUtils.tintBitmap(Color.parseColor("#176494"), plusOverlay);
    	
    	if(null != plusOverlay){
    		// The corner radius is 20% of the width: a bitmap 100 px wide gets a radius of 20.
    		plusOverlay =  DisplayUtils.roundCorners(plusOverlay, (int)(plusOverlay.getWidth()*0.2));
    		ImageView thumbImage = (ImageView)findViewById(R.id.quick_navigation_item_thumb_image);
    		thumbImage.setImageBitmap(plusOverlay);
    	}


    }
}
