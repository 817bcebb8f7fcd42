/*
 * A tile for one ChannelBundle. setBundle paints the bundle colour and name. setItemVisible loads
 * the icon lazily when the tile is shown and drops it when hidden. The icon is a bundled drawable
 * chosen by the bundle's topic type, or otherwise comes from bundle.loadImage with an
 * ImageLoadCallback. Together, loading and icon stop a visible tile from starting a second load,
 * and hiding resets both. onFinishInflate must run before setBundle, since it sets titleView.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.ChannelBundle;

import games.tv.magazine.R;

public class AddChannelSelectBundleItem extends RelativeLayout {
	
	/**
	 * Holds loadImage's return value while an asynchronous load is pending; reset to false when
	 * the tile is hidden.
	 */
	boolean loading;
	/**
	 * The last value passed to setItemVisible.
	 */
	boolean visible;
	private ChannelBundle bundle;
	
	private TextView titleView;
	private RelativeLayout rootView;
	/**
	 * The bitmap currently shown. It is null before loading and after hiding, which lets the next
	 * show load it again.
	 */
	protected Bitmap icon;
	ImageView imageView;

	public AddChannelSelectBundleItem(Context context) {
		super(context);
	}

	public AddChannelSelectBundleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final ChannelBundle getBundle() {
		return this.bundle;
	}
	
	/**
	 * Needs a non-null bundle. The colour goes on the inner root view when the layout has one,
	 * otherwise on this view.
	 */
	public final void setBundle(ChannelBundle bundle) {
		this.bundle = bundle;

		this.rootView = (RelativeLayout)findViewById(R.id.add_channel_select_bundle_item_root_view);
		if(this.rootView != null) {
			this.rootView.setBackgroundColor(bundle.getColor());
		}else{
			this.setBackgroundColor(bundle.getColor());
		}
		
		this.titleView.setText(this.bundle.getName());
	}
	
	/**
	 * A visible tile with no icon and no load in progress gets one; a hidden tile drops its bitmap
	 * and state.
	 */
	public final void setItemVisible(boolean visible) {
		this.visible = visible;
		
		Bitmap image = null;
		if(this.visible) {
			// Repeated show calls do nothing once an icon is set or a load has started.
			if(this.icon == null && !this.loading) {
				try {
					// The topic value is checked against each TopicType constant in turn; the
					// first match picks the drawable, and no match leaves image null.
					int topicType = this.bundle.getTopicType();
					if(topicType == TopicType.AddChannelTopicTypeYourVodio.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_my_vodio);
					}else if( topicType == TopicType.AddChannelTopicTypeSocialFeeds.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_social_channels);
					}else if( topicType == TopicType.AddChannelTopicTypeMyActivity.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_my_activity);
					}else if( topicType == TopicType.AddChannelTopicTypeMainChannels.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_main_channels);
					}else if( topicType == TopicType.AddChannelTopicTypeWhatsNew.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_whats_new);
					}else if( topicType == TopicType.AddChannelTopicTypeApps.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_apps);
					}else if( topicType == TopicType.AddChannelTopicTypeCelebrities.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_celeb);
					}else if( topicType == TopicType.AddChannelTopicTypeViralVideo.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_viral_videos);
					}else if( topicType == TopicType.AddChannelTopicTypeCoolAndInspiring.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_cool);
					}else if( topicType == TopicType.AddChannelTopicTypeSports.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_sports);
					}else if( topicType == TopicType.AddChannelTopicTypeTech.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_tech);
					}else if( topicType == TopicType.AddChannelTopicTypeComedy.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_comedy);
					}else if( topicType == TopicType.AddChannelTopicTypeEnterainment.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_entertainement);
					}else if( topicType == TopicType.AddChannelTopicTypeMovies.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_movies);
					}else if( topicType == TopicType.AddChannelTopicTypeMusic.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_music);
					}else if( topicType == TopicType.AddChannelTopicTypeNews.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_news);
					}else if( topicType == TopicType.AddChannelTopicTypeScience.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_science);
					}else if( topicType == TopicType.AddChannelTopicTypeStyle.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_style);
					}else if( topicType == TopicType.AddChannelTopicTypeFood.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_food);
					}else if( topicType == TopicType.AddChannelTopicTypeGames.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_games);
					}else if( topicType == TopicType.AddChannelTopicTypeAutomotive.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_automotive);
					}else if( topicType == TopicType.AddChannelTopicTypeTravel.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_travel);
					}else if( topicType == TopicType.AddChannelTopicTypeAnimation.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_animation);
					}else if( topicType == TopicType.AddChannelTopicTypeKids.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_kids);
					}else if( topicType == TopicType.AddChannelTopicTypeHealth.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_health);
					}else if( topicType == TopicType.AddChannelTopicTypeEducation.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_education);
					}else if( topicType == TopicType.AddChannelTopicTypeArts.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_art);
					}else if( topicType == TopicType.AddChannelTopicTypePolitics.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_politics);
					}else if( topicType == TopicType.AddChannelTopicTypeBusiness.getValue()){
						image = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_channel_icon_bussines);
					}
				}catch (Throwable e) {
				}

				// Any Throwable from decoding, such as an OutOfMemoryError, is swallowed and
				// leaves image null, so the tile falls back to the asynchronous load.
				if(image != null) {
					this.icon = image;
					this.imageView.setImageBitmap(this.icon);
				} else {
					// no bundled icon for this topic, load it asynchronously
					this.loading = this.bundle.loadImage(new ImageLoadCallback(this));
				}
			}
		} else {
			// The image view is cleared only when something was loaded or requested; an idle
			// hidden tile is left alone.
			if(this.loading || this.icon != null) {
				this.imageView.setImageBitmap(null);
			}

			// Resetting both fields means the next show starts from scratch.
			this.loading = false;
			this.icon = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		// Looks up the image and title views that setBundle and setItemVisible write to; the font
		// is created from the asset on each inflation.
		this.imageView = (ImageView)findViewById(R.id.add_channel_select_bundle_item_image);

		Typeface font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
		this.titleView = (TextView)findViewById(R.id.add_channel_select_bundle_item_title);
		this.titleView.setTypeface(font);
	}
}
