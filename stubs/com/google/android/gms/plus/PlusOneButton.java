package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Stand-in for Play services' PlusOneButton (not served). There is no Google+ here to hold a +1, so
 * a tap opens the page the button is for, under the button's request code.
 */
public class PlusOneButton extends Button implements View.OnClickListener
{
    private String url;
    private int requestCode;

    public PlusOneButton(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        setText("+1");
        setOnClickListener(this);
    }

    /** Points the button at the page to +1; the answer comes back under requestCode. */
    public void initialize(final String url, final int requestCode)
    {
        this.url = url;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(final View view)
    {
        if (url == null) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
        } else {
            getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
