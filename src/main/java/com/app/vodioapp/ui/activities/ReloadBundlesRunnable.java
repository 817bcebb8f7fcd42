package com.app.vodioapp.ui.activities;

/**
 * Hands the loaded bundles again to the bundle selector in use, once the screen has laid out after
 * a focus change or a rotation.
 */
final class ReloadBundlesRunnable implements Runnable
{
    private AddChannelActivity activity;

    ReloadBundlesRunnable(final AddChannelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        AddChannelActivity.showBundles(this.activity, this.activity.items);
    }
}
