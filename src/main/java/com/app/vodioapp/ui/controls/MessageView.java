package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.CountStyle;
import com.app.data.ContentItem;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

public abstract class MessageView extends RelativeLayout implements View.OnClickListener {
    private TextView mainHeadline;
    TextView secondHeadline;
    private TextView postedTime;
    private ImageView icon;
    ContentItem message = null;

    public MessageView(Context context) {
        super(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final ContentItem getMessage() {
        return message;
    }

    /**
     * Sets the row height to a 16:9 image plus 40dp. 0.5625 is 9/16, so width 320 gives 180 plus
     * 40dp. The cast truncates fractions.
     */
    protected void applyItemHeight(int width) {
        int img = (int) (width * 0.5625);
        AbsListView.LayoutParams params;

        int height = img + DisplayUtils.dpToPx(40.0F, getContext());
        params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);
    }


    /**
     * message must be non-null because it is dereferenced. Each view is filled only if it was
     * found, and the method always returns true.
     */
    public boolean bind(ContentItem message, int width) {
        this.message = message;
        applyItemHeight(width);

        if (mainHeadline != null && secondHeadline != null) {
            mainHeadline.setText(this.message.f());
            secondHeadline.setText(this.message.g());
        }

        if (postedTime != null) {
            postedTime.setText(DisplayUtils.formatTimeAgo(this.message.e(), CountStyle.LONG));
        }

        if (icon != null) {
            // The drawable is looked up by name as "message_" + b() + "_icon". getIdentifier
            // returns 0 when no such drawable exists, and the icon then keeps whatever image it
            // already had.
            int resID = getResources().getIdentifier("message_" + this.message.b() + "_icon", "drawable", getContext().getPackageName());
            if (resID != 0) {
                icon.setImageResource(resID);
            }
        }

        return true;
    }

    @Override
    protected void onFinishInflate() {
        mainHeadline = (TextView) findViewById(R.id.message_main_headline);
        secondHeadline = (TextView) findViewById(R.id.message_second_headline);
        postedTime = (TextView) findViewById(R.id.message_posted_time);
        icon = (ImageView) findViewById(R.id.message_icon);

        // Fonts are applied only when both headlines exist. Any exception, such as a missing
        // asset, leaves the default typefaces.
        if (mainHeadline != null && secondHeadline != null) {
            try {
                Typeface boldFont = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans_bold.ttf");
                mainHeadline.setTypeface(boldFont);

                Typeface font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
                secondHeadline.setTypeface(font);
                postedTime.setTypeface(font);
            } catch (Exception ex) {
            }
        }

    }
}
