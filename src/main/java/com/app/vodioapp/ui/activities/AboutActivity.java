/*
 * Shows the about screen: a title, a line with the installed version name, and a font from the
 * app's assets applied to three text views. Any touch that ends anywhere on the screen closes it,
 * because dispatchTouchEvent turns ACTION_UP into a back press before normal dispatch.
 */
package com.app.vodioapp.ui.activities;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class AboutActivity extends BaseVodioActivity
{
    @Override
    protected final int getRootViewId()
    {
        return -1;
    }

    @Override
    protected final int getNoInternetTopMargin()
    {
        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        // This runs before any child view sees the event, so lifting a finger over any view leads
        // back, not only over empty space. The event is still passed on afterwards.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            onBackPressed();
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        String str;
        Typeface typeface;
        TextView textView;
        super.onCreate(bundle);
        try
        {
            setContentView(R.layout.activity_about);
        }
        catch (Throwable throwable)
        {
            Logger.log("R.layout.activity_about");
            Logger.logException(throwable);
            finish();
        }
        ((TitleControl)findViewById(R.id.title)).setTitle(getString(R.string.about));
        // This fallback is shown when the package manager cannot find this package; the empty
        // catch below leaves it in place.
        str = "1.0.0";
        try
        {
            str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
        }
        // The typeface is loaded once and shared by the three text views below.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");
        textView = (TextView)findViewById(R.id.about_second_text);
        // The version name is the single argument to the localized format string.
        textView.setText(String.format(getString(R.string.you_are_using_version_format), new Object[] {
            str
        }));
        textView.setTypeface(typeface);
        ((TextView)findViewById(R.id.about_third_text)).setTypeface(typeface);
        ((TextView)findViewById(R.id.about_fourth_text)).setTypeface(typeface);
    }
}
