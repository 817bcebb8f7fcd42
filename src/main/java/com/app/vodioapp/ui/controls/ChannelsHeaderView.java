/*
 * A header bar above the channel pager. It shows the current channel's title in the centre, its
 * neighbours' titles at the sides, and the channel's activity thumbnail. Two stacked colour
 * layers, colorBg for the left page and colorBgAnimated for the next one, crossfade as the pager
 * scrolls. setViewPager must be called before any page callback, because every channel id comes
 * from the pager, and onFinishInflate looks up the children. onPageScrolled and onSlideOffset
 * track which side of the 0.5 midpoint the header is on, so the channel is rebound only when that
 * midpoint is crossed. The header listens to its bound channel but acts only on onRefresh.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.AppConfig;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

public class ChannelsHeaderView extends RelativeLayout implements ChannelCellListener {

	private ImageView colorBg;
	private ImageView colorBgAnimated;
	
	private TextView titleLeft;
	private TextView titleRight;
	private TextView titleCenter;
	private ImageButton searchButton;
	private ImageButton addChannelButton;
	private ImageView headerActivityThumb;
	private ImageView topBarOverlay;
	private ImageView topBarOverlayOptions;
	private View titlesContainer;
	private View menuContainer;
	
	private ChannelsViewPager viewPager;
	
	//Store the current page
	private int currentPage;
	
	//Store the current channel
	private Channel currentChannel;
	
	/**
	 * Records which half of a scroll the header last settled in. It starts as LocationNone, so the
	 * first callback always counts as a crossing.
	 */
	private HeaderLocation location;

	public ChannelsHeaderView(Context context) {
		super(context);
		location  = HeaderLocation.LocationNone;
		titlesContainer = null;
		colorBg = null;
		colorBgAnimated= null;
		titleLeft = null;
		titleRight = null;
		titleCenter = null;
	}

	public ChannelsHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		location  = HeaderLocation.LocationNone;
		titlesContainer = null;
		colorBg = null;
		colorBgAnimated= null;
		titleLeft = null;
		titleRight = null;
		titleCenter = null;
	}

	public ChannelsHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		location  = HeaderLocation.LocationNone;
		titlesContainer = null;
		colorBg = null;
		colorBgAnimated= null;
		titleLeft = null;
		titleRight = null;
		titleCenter = null;
	}
    
    /**
     * Right shows page+1 and left shows page-1. A side with no channel (the first or last page) is
     * empty.
     */
    private void updateTitles(int page){
    	if (titleRight != null){
    		int id = viewPager.getChannelIdAt(page+1);
    		Channel c = MainActivity.getChannelManager().getChannel(id);
    		titleRight.setText(c != null ? c.getTitle() : "");
    	}
    	if (titleLeft != null){
    		int id = viewPager.getChannelIdAt(page-1);
    		Channel c = MainActivity.getChannelManager().getChannel(id);
    		titleLeft.setText(c != null ? c.getTitle() : "");
    	}

    }
    

	
	
	/**
	 * Does nothing until a pager is set. The listener moves from the old channel to the new one,
	 * and the channel lookup must return a channel, since addListener is called on it without a
	 * check.
	 */
	private void bindChannel(int page){
		if(viewPager != null){
			int channelId = viewPager.getChannelIdAt(page);
			
			if (this.currentChannel != null){
				this.currentChannel.removeListener(this);
			}
			
			this.currentChannel = MainActivity.getChannelManager().getChannel(channelId);
			this.currentChannel.addListener(this);
			
			if (titleCenter != null){
				titleCenter.setText(currentChannel.getTitle());
			}

			this.updateTitles(page);

			
			if (headerActivityThumb != null){
				headerActivityThumb.setImageBitmap(this.currentChannel.getActivityThumb());
			}
		}

	}
	
    /**
     * Keeps the currentChannel reference, so a later bind removes the listener again before
     * replacing it.
     */
    public final void unbindChannel(){
    	if(this.currentChannel != null){
    		this.currentChannel.removeListener(this);
    	}
    }
    
	/**
	 * offset runs from 0 to 1. The next-colour layer is replaced with a fixed dark colour, so this
	 * slide fades the header toward it instead of toward a channel colour; at 0 the layer is
	 * emptied, so the next page scroll loads the channel colours again. The side titles are blank
	 * past the midpoint.
	 */
	public final void onSlideOffset(float offset){
		
		
		if (offset > 0.5 && this.titleRight != null){
			this.titleRight.setText("");
		}
		if (offset > 0.5 && this.titleLeft != null){
			this.titleLeft.setText("");
		}
		
		Drawable backgroundColor = new ColorDrawable(Color.parseColor("#0f0f0f"));
		this.colorBgAnimated.setImageDrawable(offset > 0 ? backgroundColor : null);
		
		// A zero-duration animation with fillAfter applies the alpha at once and holds it, and
		// setAlpha sets the same value. The same object also fades the search button, add button
		// and top overlay together with colorBg: at offset 0.25 they sit at 0.75.
		AlphaAnimation animation= new AlphaAnimation(this.colorBg.getAlpha(), 1-offset);
		animation.setDuration(0);
		animation.setFillAfter(true);
		
		
		this.colorBg.startAnimation(animation);
    	
		try {
			this.colorBg.setAlpha(1-offset);
		} catch (Exception e) {
			
		}
		
		if (this.searchButton != null)
			this.searchButton.startAnimation(animation);
		
		if (this.addChannelButton != null)
			this.addChannelButton.startAnimation(animation);
		
		if (this.topBarOverlay != null)
			this.topBarOverlay.startAnimation(animation);
		
    	
    	//-- Animation for actions
		 animation= new AlphaAnimation(this.colorBgAnimated.getAlpha(), offset);
		animation.setDuration(0);
		animation.setFillAfter(true);
		
		
		this.colorBgAnimated.startAnimation(animation);
    	
		try {
			this.colorBgAnimated.setAlpha(offset);
		} catch (Exception e) {
			
		}
		
		if (this.topBarOverlayOptions!= null)
			this.topBarOverlayOptions.startAnimation(animation);

		
    	// Titles are opaque at both ends and invisible at the midpoint: offset 0.25 gives |0.25 -
    	// 0.5| * 2 = 0.5.
    	float aplhaValue =(float) Math.abs(offset - 0.5);
    	aplhaValue *= 2;
    	
    	
		AlphaAnimation animation2= new AlphaAnimation(aplhaValue, aplhaValue);
		animation2.setDuration(0);
		animation2.setFillAfter(true);
		titlesContainer.startAnimation(animation2);
    	
		// integer division, as in the pixel offset of the menu
		float menuX = menuContainer.getHeight() * -1 / 2;
		menuX *=offset;
    	this.menuContainer.setTranslationX(menuX);

		
		// Crossing back to the left half rebinds the current page and re-enables the buttons;
		// crossing right shows "Options", clears the thumb and disables them.
		if (offset <=0.5 && this.location != HeaderLocation.LocationLeft){
			
			this.location = HeaderLocation.LocationLeft;
			this.bindChannel(currentPage);
			if (this.searchButton != null){
				this.searchButton.setEnabled(true);
			}
			if (this.addChannelButton != null){
				this.addChannelButton.setEnabled(true);
			}
		}
		else if (offset > 0.5 && this.location != HeaderLocation.LocationRight){
			this.location = HeaderLocation.LocationRight;
			if (this.titleCenter != null){
				this.titleCenter.setText("Options");
			}
			
			if (headerActivityThumb != null){
				headerActivityThumb.setImageBitmap(null);
			}
			
			if (this.searchButton != null){
				this.searchButton.setEnabled(false);
			}
			
			if (this.addChannelButton != null){
				this.addChannelButton.setEnabled(false);
			}
		}

	}
	
	/**
	 * Each side title gets half the width minus 50 dp. For example, 720 px at density 2 gives 360
	 * - 100 = 260. Params are changed in place without requesting a layout.
	 */
	public final void setTitleWidth(int actualWidth){
		int itemWidth = (actualWidth/2) - DisplayUtils.dpToPx(50, getContext());
		
		if(this.titleLeft != null){
			this.titleLeft.getLayoutParams().width = itemWidth;
		}
		
		if(this.titleRight != null){
			this.titleRight.getLayoutParams().width = itemWidth;
		}
	}
    
	/**
	 * position is the left page, and positionOffset is the fraction scrolled toward position+1.
	 * The colours are reloaded only when the left page changes or the next-colour layer is empty
	 * (at the start, and after an options slide).
	 */
	public final void onPageScrolled(int position, float positionOffset){
		// The lookup for the left page must return a channel. On the last page there is no right
		// neighbour, so the current colour is reused and the crossfade shows no change.
		if (this.currentPage != position || this.colorBgAnimated.getDrawable() == null){
			this.currentPage = position;
			
			if(this.viewPager != null){
				int channelId = viewPager.getChannelIdAt(currentPage);
				Channel c = MainActivity.getChannelManager().getChannel(channelId);
				Drawable backgroundColor = new ColorDrawable(c.getColor());
				this.colorBg.setImageDrawable(backgroundColor);
				
				int channelIdRight = viewPager.getChannelIdAt(currentPage+1);
				Channel cRight = MainActivity.getChannelManager().getChannel(channelIdRight);
				
				Drawable backgroundColorRight = new ColorDrawable(cRight != null ? cRight.getColor() : c.getColor());
				this.colorBgAnimated.setImageDrawable(backgroundColorRight);
			}
			
			
		}
		
		new StringBuilder("onPageScrolled positionOffset=").append(String.valueOf(positionOffset));
		
		// Skips the animation when the alpha already matches, as with repeated callbacks at the
		// same offset.
		if (colorBg.getAlpha() != 1-positionOffset){
			AlphaAnimation animation= new AlphaAnimation(colorBg.getAlpha(), 1-positionOffset);
			animation.setDuration(0);
			animation.setFillAfter(true);
			this.colorBg.startAnimation(animation);
			
			try {
				this.colorBg.setAlpha(1-positionOffset);
			} catch (Exception e) {
			}
		}
    	
		//-- Animation for action bar
		if (colorBgAnimated.getAlpha() != positionOffset){
			
			AlphaAnimation animation= new AlphaAnimation(this.colorBgAnimated.getAlpha(), positionOffset);
			animation.setDuration(0);
			animation.setFillAfter(true);
			
			
			this.colorBgAnimated.startAnimation(animation);
	    	
			try {
				this.colorBgAnimated.setAlpha(positionOffset);
			} catch (Exception e) {
			}
		}
		
		
    	float aplhaValue =(float) Math.abs(positionOffset - 0.5);
    	aplhaValue *= 2;
    	
		AlphaAnimation animation= new AlphaAnimation(aplhaValue, aplhaValue);
		animation.setDuration(0);
		animation.setFillAfter(true);
		titlesContainer.startAnimation(animation);
    	
	
		// Rebinds only on a crossing: below 0.5 it binds position, above 0.5 it binds position +
		// 1, and staying on the same side gives -1 with no rebind. For example, scrolling from
		// page 2 at offsets 0.1, 0.6 and 0.7 binds 2, then 3, then nothing.
		int newPage = position;
		
		if (positionOffset <=0.5 && this.location != HeaderLocation.LocationLeft){
			
			this.location = HeaderLocation.LocationLeft;
		}
		else if (positionOffset > 0.5 && this.location != HeaderLocation.LocationRight){
			this.location = HeaderLocation.LocationRight;
			newPage = position + 1;
		}
		else{
			newPage = -1;
		}
		
		if (newPage != -1){
			bindChannel(newPage);
		}
	}
	
	@Override
	public final void onItemChanged(int position, ChannelItem selectedItem) {
	}

	@Override
	public final void onThumbBitmap(Bitmap bitmap) {
		
		
	}

	public final void setViewPager(ChannelsViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	/**
	 * Rebinds from the pager's current item but resets only the colorBg layer, not the next-colour
	 * layer.
	 */
	public final void refreshCurrentChannel(){
		int page = this.viewPager.getCurrentItem();
		int channelId = this.viewPager.getChannelIdAt(page);
		
		if (this.currentChannel != null){
			this.currentChannel.removeListener(this);
		}
		this.currentChannel = MainActivity.getChannelManager().getChannel(channelId);
		this.currentChannel.addListener(this);
		
		this.colorBg.setImageDrawable(new ColorDrawable(currentChannel.getColor()));
		
		if (titleCenter != null){
			titleCenter.setText(currentChannel.getTitle());
		}

		this.updateTitles(page);
		
		if (headerActivityThumb != null){
			headerActivityThumb.setImageBitmap(currentChannel.getActivityThumb());
		}
	}
	
	/**
	 * Binds the page, then runs a scroll at offset 0 so the alphas snap fully to the page's
	 * colour. That scroll rebinds again only if the header was not already on the left.
	 */
	public final void selectPage(int page) {
		this.bindChannel(page);
		this.onPageScrolled(page, 0.f);
	}

	@Override
	public final void onRefresh() {
	
		// This is the only channel callback that acts: it reloads the activity thumbnail.
		if(this.currentChannel != null && headerActivityThumb != null){
			headerActivityThumb.setImageBitmap(this.currentChannel.getActivityThumb());
		}
	}
	
	@Override
	public final void onLoadRequested() {
		
	}

	@Override
	public final void onBitmapReady(Bitmap mediumBitmapLoaded) {
		
	}


	@Override
	public final void onBitmapLoaded(Bitmap mediumBitmapLoaded) {
		
	}

	@Override
	public final void onLoadFinished() {
	}

	@Override
	public final void onDataChanged() {	
	}

	@Override
	public final void onRefreshStarted() {
	}

	@Override
	public final void onRefreshFinished() {
	}

	@Override
	public final void onEmpty() {
	}

    @Override
    protected void onFinishInflate() {
    	// Clearing the will-not-draw flag lets this layout run its own drawing.
    	this.setWillNotDraw(false);
    	
        super.onFinishInflate();
        
        this.titlesContainer = findViewById(R.id.channels_view_header_titles_container);
    	this.colorBg = (ImageView)findViewById(R.id.channels_view_header_color_bg);
    	this.colorBgAnimated = (ImageView)findViewById(R.id.channels_view_header_color_bg_anim);
    	
    	
    	Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
    	
    	this.titleCenter = (TextView)findViewById(R.id.channels_view_header_title_center);
    	if(titleCenter != null){
    		titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    		titleCenter.setTypeface(face);
    	}

    	this.titleRight = (TextView)findViewById(R.id.channels_view_header_title_right);
    	if(titleRight != null){
    		titleRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    		titleRight.setTypeface(face);
    	}
    	
    	this.titleLeft = (TextView)findViewById(R.id.channels_view_header_title_left);
    	if(titleLeft != null){
    		titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    		titleLeft.setTypeface(face);
    	}
    	
    	headerActivityThumb = (ImageView)findViewById(R.id.channels_view_header_activity_thumb);
    	
    	searchButton = (ImageButton) findViewById(R.id.search_btn);
    	// Unless the app name is "vodio", the search button is hidden and nulled, so the later
    	// enable and animation calls skip it.
    	if (searchButton!= null){
    		String appName = AppConfig.getInstance().getAppName();
    		if(!appName.equals("vodio")){
    			searchButton.setVisibility(View.INVISIBLE);
    			searchButton = null;
    		}
    	}


    	
    	addChannelButton = (ImageButton) findViewById(R.id.add_channel_btn);
    	menuContainer = findViewById(R.id.menu_btn_container);
    	topBarOverlay = (ImageView) findViewById(R.id.top_bar_overlay);
    	topBarOverlayOptions = (ImageView) findViewById(R.id.top_bar_overlay_options);
    	
    	// The options overlay starts with a held alpha of 1.
    	if(topBarOverlayOptions != null){
    		AlphaAnimation animation = new AlphaAnimation(1, 1);
    		animation.setDuration(0);
    		animation.setFillAfter(true);
    		topBarOverlayOptions.startAnimation(animation);
		}
    	
    	
    	findViewById(R.id.header_backgraund);

    }
    
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		super.onTouchEvent(ev);
		return true;
	}
}
