/*
 * A list cell that shows one group of search suggestions: a bold title, an image and a wrapping
 * grid of suggestion buttons. bind takes a SuggestionModel from the channel repository, makes the
 * cell its bitmap listener and posts a CellLayoutTask to a Handler, so that work runs after the
 * current message. layoutCell builds the cell only while loaded is false. release resets loaded,
 * clears the image and empties the grid, so the next bind starts fresh. The cell stays invisible
 * from inflation until layoutCell has built its rows.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.SearchSuggestionItem;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.SuggestionModel;
import com.app.vodioapp.ui.listeners.BitmapListener;
import com.app.vodioapp.ui.listener.SearchListener;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

import java.util.List;

public class SearchSuggestionCell
  extends RelativeLayout
  implements BitmapListener
{
  /**
   * True once layoutCell has filled the cell. Only release sets it back to false.
   */
  boolean loaded;
  SearchListener listener;
  /**
   * Set by bind and nulled by release. layoutCell and release both dereference it, so bind must
   * run before either one.
   */
  SuggestionModel model;
  
  public SearchSuggestionCell(Context paramContext)
  {
    super(paramContext);
  }
  
  public SearchSuggestionCell(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public SearchSuggestionCell(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  /**
   * Passing null clears the image, which release uses to empty the cell.
   */
  final void showImage(Bitmap paramBitmap)
  {
    ((ImageView)findViewById(R.id.search_suggestion_image)).setImageBitmap(paramBitmap);
  }
  
  // Fills in title and image once, then lays the suggestion buttons out in rows that fit the grid width.
  static void layoutCell(SearchSuggestionCell paramSearchSuggestionCell)
  {
    // This runs only once until release. Later calls do nothing, because only release clears loaded.
    if (!paramSearchSuggestionCell.loaded)
    {
      TextView titleView = (TextView)paramSearchSuggestionCell.findViewById(R.id.search_suggestion_title);
      // Both fonts are loaded from the app's assets on every build rather than cached.
      Typeface boldTypeface = Typeface.createFromAsset(paramSearchSuggestionCell.getContext().getAssets(), "fonts/droid_sans_bold.ttf");
      titleView.setText(paramSearchSuggestionCell.model.getTitle());
      titleView.setTypeface(boldTypeface);
      // A null image leaves the view empty here. onBitmapLoaded can fill it in later.
      Bitmap image = paramSearchSuggestionCell.model.getImage();
      if (image != null) {
        paramSearchSuggestionCell.showImage(image);
      }
      paramSearchSuggestionCell.loaded = true;
      LinearLayout grid = (LinearLayout)paramSearchSuggestionCell.findViewById(R.id.search_suggestion_grid);
      List suggestions = paramSearchSuggestionCell.model.getSuggestions();
      Typeface typeface = Typeface.createFromAsset(paramSearchSuggestionCell.getContext().getAssets(), "fonts/droid_sans.ttf");
      int fontSize = paramSearchSuggestionCell.getResources().getInteger(R.integer.search_suggestion_item_font_size);
      // rowWidth adds up the space used in the current row. A null row means the next suggestion
      // starts a new one.
      int rowWidth = 0;
      LinearLayout row = null;
      for (int index = 0; index < suggestions.size(); index++)
      {
        String suggestion = (String)suggestions.get(index);
        if (row == null)
        {
          row = new LinearLayout(paramSearchSuggestionCell.getContext());
          row.setOrientation(LinearLayout.HORIZONTAL);
          grid.addView(row);
          // Layout params exist only after addView, so the row is added first.
          ViewGroup.LayoutParams rowParams = row.getLayoutParams();
          rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
          rowWidth = 0;
        }
        Button button = new Button(paramSearchSuggestionCell.getContext());
        PaintDrawable background = new PaintDrawable();
        background.getPaint().setColor(Color.parseColor("#272727"));
        // Both the 2.5dp corner radius and the margins below are converted to pixels for the
        // current display density.
        background.setCornerRadius(DisplayUtils.dpToPx(2.5F, paramSearchSuggestionCell.getContext()));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          button.setBackgroundDrawable(background);
        } else {
          button.setBackground(background);
        }
        button.setText(suggestion);
        button.setTypeface(typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        int shadow = DisplayUtils.dpToPx(1.0F, paramSearchSuggestionCell.getContext());
        button.setShadowLayer(shadow, 0.0F, shadow, Color.BLACK);
        // The button joins the row before its layout params are read, because the row creates them
        // at addView. This is why the cast to LinearLayout.LayoutParams holds.
        row.addView(button);
        button.setTextColor(Color.parseColor("#979797"));
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams)button.getLayoutParams();
        int margin = DisplayUtils.dpToPx(6.0F, paramSearchSuggestionCell.getContext());
        // This gives no left margin, 6dp above and below, and 12dp on the right.
        buttonParams.setMargins(0, margin, margin * 2, margin);
        int verticalPadding = DisplayUtils.dpToPx(4.0F, paramSearchSuggestionCell.getContext());
        int horizontalPadding = DisplayUtils.dpToPx(8.5F, paramSearchSuggestionCell.getContext());
        button.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        button.setOnClickListener(new SuggestionClickListener(paramSearchSuggestionCell));
        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the button's natural
        // width for its text and padding.
        button.measure(0, 0);
        // Each button counts as its width plus twice the margin, which equals its right margin. At
        // 2px per dp, a 150px button adds 150 + 24 = 174.
        rowWidth += button.getMeasuredWidth() + (margin << 1);
        // Row is full: move this suggestion to a new row, unless it is alone in its row
        if ((rowWidth > grid.getWidth()) && (row.getChildCount() > 1))
        {
          row.removeView(button);
          // Stepping back makes the loop handle the same suggestion again, now in a new row whose
          // rowWidth restarts at 0. For example, with a 400px grid and widths of 174, 174 and 100,
          // the total reaches 448. The third button is moved, and the new row starts at 100. If
          // the grid width is still 0, every row holds one button.
          index--;
          row = null;
        }
      }
      // This reveals the cell only after all its rows are built.
      paramSearchSuggestionCell.setVisibility(VISIBLE);
    }
  }
  
  /**
   * Releases the model and drops the reference, and empties the cell for the next layout. bind must
   * set a new model before the cell is used again.
   */
  public final void release()
  {
    this.model.release();
    this.model = null;
    // Clearing loaded lets the next layoutCell rebuild the title, image and grid.
    this.loaded = false;
    showImage(null);
    ((LinearLayout)findViewById(R.id.search_suggestion_grid)).removeAllViews();
  }
  
  @Override
  public final void onBitmapLoaded(Bitmap paramBitmap)
  {
    showImage(paramBitmap);
  }
  
  public final void bind(SearchSuggestionItem paramSearchSuggestionItem)
  {
    // The model comes from the repository held by MainActivity. The cell keeps it until release.
    this.model = MainActivity.getChannelRepository().getSuggestionModel(paramSearchSuggestionItem);
    this.model.setBitmapListener(this);
    // A Handler built without a Looper uses the calling thread's Looper, so the task runs on that
    // thread later.
    new Handler().post(new CellLayoutTask(this));
  }
  
  public final void setListener(SearchListener paramSearchListener)
  {
    this.listener = paramSearchListener;
  }
  
  @Override
  protected void onFinishInflate()
  {
    // The cell keeps its space but shows nothing until layoutCell runs.
    setVisibility(INVISIBLE);
    super.onFinishInflate();
  }
}
