/*
 * A tutorial page that, once inflated, gives its single caption TextView a 20dp text size and the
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

public class TutrialCustomizeChannels
  extends RelativeLayout
{
  public TutrialCustomizeChannels(Context paramContext)
  {
    super(paramContext);
  }
  
  public TutrialCustomizeChannels(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  protected void onFinishInflate()
  {
    Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
    TextView localTextView = (TextView)findViewById(R.id.tutrial_customize_channels_text);
    // The size is in dp units, so the caption keeps the same physical size across display
    // densities.
    localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
    localTextView.setTypeface(localTypeface);
  }
}
