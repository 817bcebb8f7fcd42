/*
 * A square, selectable tile for one topic, made of a background image, an icon and a title.
 * onFinishInflate finds the child views, sets the title font and installs a TopicClickListener.
 * bind then attaches a TopicItem and shows its title and selection. setSelected writes into that
 * model before it swaps the background, so bind must come first. loadIcon sets the icon once, from
 * a bundled drawable for each of twelve known topic types, or else through the topic with a
 * TopicIconCallback. clearIcon drops the icon so it can be loaded again. resize scales the tile
 * and its parts from one side length.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vodioapp.ui.channel.TopicItem;
import com.app.vodioapp.ui.listener.SelectTopicListener;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

public class SelectTopicItem
  extends RelativeLayout
{
  private ImageView backgroundView;
  private TextView titleView;
  ImageView iconView;
  SelectTopicListener listener;
  /**
   * Set by bind. setSelected and loadIcon both dereference it.
   */
  TopicItem model;
  /**
   * The icon currently shown. While it is non-null, loadIcon does nothing.
   */
  Bitmap icon;
  
  public SelectTopicItem(Context paramContext)
  {
    super(paramContext);
  }
  
  public SelectTopicItem(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public SelectTopicItem(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  // Uses the bundled icon for known topic types, otherwise loads it through the topic.
  public final void loadIcon()
  {
    // Only a missing icon is loaded. clearIcon resets it, so the next call loads it again.
    if (this.icon == null)
    {
      int topicType = this.model.getTopic().getType();
      try
      {
        if (topicType == TopicType.TopicTypeApps.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_apps);
        } else if (topicType == TopicType.TopicTypeViralVideo.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_viral_videos);
        } else if (topicType == TopicType.TopicTypeComedy.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_comedy);
        } else if (topicType == TopicType.TopicTypeEnterainment.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_entertainement);
        } else if (topicType == TopicType.TopicTypeFood.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_food);
        } else if (topicType == TopicType.TopicTypeMovies.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_movies);
        } else if (topicType == TopicType.TopicTypeMusic.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_music);
        } else if (topicType == TopicType.TopicTypeNews.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_news);
        } else if (topicType == TopicType.TopicTypeScience.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_science);
        } else if (topicType == TopicType.TopicTypeSports.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_sports);
        } else if (topicType == TopicType.TopicTypeStyle.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_style);
        } else if (topicType == TopicType.TopicTypeTech.getValue()) {
          this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.select_topic_icon_tech);
        }
      }
      catch (Throwable localThrowable) {}
      // The icon is still null here if the type matched no bundled drawable or decoding threw. In
      // that case the topic supplies it through TopicIconCallback.
      if (this.icon != null) {
        this.iconView.setImageBitmap(this.icon);
      } else {
        this.model.getTopic().loadIcon(new TopicIconCallback(this));
      }
    }
  }
  
  public final void resize(int size)
  {
    // The side length is capped at 100dp. At 2px per dp, a request of 300 becomes 200.
    size = Math.min(size, DisplayUtils.dpToPx(100.0F, getContext()));
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)findViewById(R.id.select_topic_item_rootview).getLayoutParams();
    localLayoutParams.width = size;
    localLayoutParams.height = size;
    localLayoutParams = (RelativeLayout.LayoutParams)this.iconView.getLayoutParams();
    // The icon takes half the side, 100px for a 200px tile, with a top margin of 15%, which is
    // 30px.
    localLayoutParams.width = ((int)(size / 2.0D));
    localLayoutParams.height = ((int)(size / 2.0D));
    localLayoutParams.setMargins(0, (int)(0.15D * size), 0, 0);
    ((RelativeLayout.LayoutParams)this.titleView.getLayoutParams()).height = ((int)(0.25D * size));
    // The text size scales with the tile but never drops below 12px.
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)Math.max(0.14D * size, 12.0D));
  }
  
  public final void bind(TopicItem paramTopicItem)
  {
    this.model = paramTopicItem;
    this.titleView.setText(this.model.getTopic().getTitle());
    // setSelected writes into the model assigned above, so this call must follow that assignment.
    setSelected(paramTopicItem.isSelected());
  }
  
  public final void setListener(SelectTopicListener paramSelectTopicListener)
  {
    this.listener = paramSelectTopicListener;
  }
  
  public final void clearIcon()
  {
    this.icon = null;
    this.iconView.setImageBitmap(null);
  }
  
  @Override
  protected void onFinishInflate()
  {
    this.backgroundView = ((ImageView)findViewById(R.id.select_topic_item_bg));
    this.titleView = ((TextView)findViewById(R.id.select_topic_text));
    Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
    this.titleView.setTypeface(localTypeface);
    this.iconView = ((ImageView)findViewById(R.id.select_topic_image));
    // Tapping anywhere on the tile is handled by the TopicClickListener.
    setOnClickListener(new TopicClickListener(this, this));
  }
  
  @Override
  public void setSelected(boolean selected)
  {
    // The model is updated before the background, which keeps the stored selection and the shown
    // state the same.
    this.model.setSelected(selected);
    if (selected)
    {
      this.backgroundView.setImageResource(R.drawable.select_item_checked);
      return;
    }
    this.backgroundView.setImageResource(R.drawable.select_item_normal);
  }
}
