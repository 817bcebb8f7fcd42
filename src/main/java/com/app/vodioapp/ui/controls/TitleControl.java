/*
 * A title bar whose inflated TextView shows a caption in the bundled regular font, and setTitle
 * replaces its text. Any exception during setup in onFinishInflate is swallowed, so a missing view
 * or font does not stop inflation.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import games.tv.magazine.R;

public class TitleControl
  extends RelativeLayout
{
  /**
   * This stays null until onFinishInflate finds the TextView. setTitle needs it set.
   */
  private TextView titleView = null;
  
  public TitleControl(Context paramContext)
  {
    super(paramContext);
  }
  
  public TitleControl(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public TitleControl(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public final void setTitle(String title)
  {
    this.titleView.setText(title);
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    try
    {
      this.titleView = ((TextView)findViewById(R.id.title_textview));
      Typeface localTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
      this.titleView.setTypeface(localTypeface);
      return;
    }
    catch (Exception localException) {}
  }
}
