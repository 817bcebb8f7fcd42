package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * Holds a loading image's root view for VideoThumbUpdater.
 */
final class VideoLoadingView
{
    View rootView;

    VideoLoadingView(final View rootView)
    {
        this.rootView = rootView;
    }
}
