package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import games.tv.magazine.R;

/**
 * One shared banner, inflated once and moved between parents.
 */
public class NoInternetView extends RelativeLayout {

    /**
     * Built from the application context of the first context passed to getInstance, so it holds
     * no screen; contexts passed later are not used.
     */
    private static NoInternetView instance = null;


    public NoInternetView(Context context) {
        super(context);
    }

    public NoInternetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static NoInternetView getInstance(Context context) {
        if (instance == null) {

            // Inflated without a root, so layout params are set explicitly, centered horizontally
            // for a RelativeLayout parent.
            instance = (NoInternetView) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.control_no_internet, null);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);


            instance.setLayoutParams(lp);
        }
        return instance;
    }

    public final void detach() {
        if (this.getParent() != null) {
            ((ViewGroup)this.getParent()).removeView(this);
        }
    }

    public final void setTopMargin(int topMargin) {
        // A screen gives the banner's top margin in px (BaseVodioActivity.getNoInternetTopMargin).
        // Edits the existing RelativeLayout params in place; the view must have gone through
        // getInstance.
        LayoutParams lp = (LayoutParams)this.getLayoutParams();
        lp.setMargins(0, topMargin, 0, 0);
    }

    public final void attachTo(final ViewGroup parent) {
        // Detaching first matters because addView rejects a child that already has a parent.
        this.detach();
        if (parent != null) {
            parent.addView(this);
        }

    }


    @Override
    protected void onFinishInflate() {

        Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");


        TextView text = (TextView)findViewById(R.id.no_internet_text);

            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);

        text.setTypeface(tf);

    }
}
