package android.support.v7.app;

import android.content.Context;
import android.support.v7.media.MediaRouteSelector;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for mediarouter-v7's MediaRouteButton (not served): a view; no route can be picked here. */
public class MediaRouteButton extends View
{
    public MediaRouteButton(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setRouteSelector(final MediaRouteSelector selector)
    {
    }
}
