/*
 * Decides the splash screen's next step from a StartupResult. With topics present it opens
 * SelectTopicsActivity; otherwise it requests startup data again through the wrapped callback.
 * Errors go to SplashActivity.handleStartupError.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;

import com.app.common.Callback;
import com.app.data.StartupResult;

import games.tv.magazine.R;

final class SplashAccountCallback implements Callback {
                private Callback callback;

                SplashAccountCallback(SplashActivity splashActivity,
                                Callback callback) {
                        this.activity = splashActivity;
                        this.callback = callback;
                }

                @Override
                public final void onSuccess(Object result) {
                        StartupResult startup = (StartupResult) result;
                        if (startup.getTopics() != null) {
                                // The result is kept in SplashActivity's static cachedTopics; the
                                // Intent itself carries no data.
                                SplashActivity.cachedTopics = startup;
                                Intent intent = new Intent(
                                                activity.getBaseContext(),
                                                SelectTopicsActivity.class);
                                // The start goes through the base context rather than the
                                // activity, and starting an activity from a non-activity context
                                // requires FLAG_ACTIVITY_NEW_TASK.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.getBaseContext()
                                                .startActivity(intent);
                                activity.overridePendingTransition(
                                                R.anim.fadein, R.anim.fadeout);
                        } else {
                                // The callback passed in is the one given to the constructor, not
                                // this object.
                                activity.appHelper.requestStartupData(callback);
                        }
                }

                @Override
                public final void onFailure(Throwable throwable) {
                        SplashActivity.handleStartupError(activity, throwable);
                }

        	private SplashActivity activity;
        }
