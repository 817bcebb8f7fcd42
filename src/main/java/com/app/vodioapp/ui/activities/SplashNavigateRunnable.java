/*
 * Leaves the splash screen: when SplashActivity.cachedData is set it opens MainActivity in a new
 * task, and in every case it finishes the splash activity with a fade transition.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;

import games.tv.magazine.R;

final class SplashNavigateRunnable implements Runnable {
                @Override
                public final void run() {
                        if (SplashActivity.cachedData != null) {
                                Intent intent = new Intent(
                                                activity.getBaseContext(),
                                                MainActivity.class);
                                // Needed because the start goes through the base context, not the
                                // activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.getBaseContext().startActivity(intent);
                        }
                        // Runs even when cachedData is null, so the splash closes without opening
                        // another screen.
                        activity.finish();
                        activity.overridePendingTransition(R.anim.fadein,
                                        R.anim.fadeout);
                }

                /**
                 * Created against an activity
                 * 
                 * @param splashActivity
                 */
                SplashNavigateRunnable(SplashActivity splashActivity) {
                        this.activity = splashActivity;
                }

                private SplashActivity activity;
        }
