/*
 * A tutorial page laid out as a LinearLayout that, once inflated, fills its caption TextView from
 * a string resource and gives it a 20dp text size and the bundled regular font.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import games.tv.magazine.R;

public class TutrialWelcome
  extends LinearLayout
{
  public TutrialWelcome(Context paramContext)
  {
    super(paramContext);
  }
  
  public TutrialWelcome(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  protected void onFinishInflate()
  {
    Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
    TextView localTextView = (TextView)findViewById(R.id.tutrial_welcome_text);
    // The text comes from the string resource at inflation.
    localTextView.setText(getContext().getString(R.string.tutorial_welcome_text));
    // The size is in dp units, so the caption keeps the same physical size across display
    // densities.
    localTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
    localTextView.setTypeface(localTypeface);
  }
}
