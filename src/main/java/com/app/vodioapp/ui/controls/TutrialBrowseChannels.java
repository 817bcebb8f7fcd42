/*
 * A tutorial page that, once inflated, gives its two caption TextViews a 20dp text size and the
 * bundled regular font.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import games.tv.magazine.R;

public class TutrialBrowseChannels
  extends RelativeLayout
{
  public TutrialBrowseChannels(Context paramContext)
  {
    super(paramContext);
  }
  
  public TutrialBrowseChannels(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  protected void onFinishInflate()
  {
    // One typeface is shared by both captions.
    Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
    TextView localTextView = (TextView)findViewById(R.id.tutrial_browse_channels_browse_channels_text);
    // The size is given in dp, so the text scales with screen density rather than with the user's
    // font-size setting.
    localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
    localTextView.setTypeface(localTypeface);
    localTextView = (TextView)findViewById(R.id.tutrial_browse_channels_browse_videos_text);
    localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
    localTextView.setTypeface(localTypeface);
  }
}
