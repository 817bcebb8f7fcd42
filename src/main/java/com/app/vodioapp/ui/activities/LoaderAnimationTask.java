package com.app.vodioapp.ui.activities;

/**
 * Starts the splash loader animation shortly after the splash resumes, once its window is attached
 * (a frame animation started earlier does not run).
 */
final class LoaderAnimationTask implements Runnable
{
    private SplashActivity activity;

    LoaderAnimationTask(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.startLoaderAnimation();
    }
}
