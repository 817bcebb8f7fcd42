/*
 * Handles the result of a forgot-password request for VodioProfileForgotPasswordActivity: both
 * outcomes first call the activity's onRequestCompleted, show a 2.5-second toast on the root view
 * and call markResumed so touches reach the screen again.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;

import com.app.common.Callback;
import com.app.vodioapp.ui.helpers.MessageToast;

import games.tv.magazine.R;

final class ForgotPasswordCallback implements Callback {
                final VodioProfileForgotPasswordActivity activity;
                private View rootView;

                ForgotPasswordCallback(VodioProfileForgotPasswordActivity activity, View rootView) {
                        this.activity = activity;
                        this.rootView = rootView;
                }

                @Override
                public final void onSuccess(Object result) {
                        VodioProfileForgotPasswordActivity.onRequestCompleted(activity);
                        MessageToast toast = new MessageToast(activity.getBaseContext());
                        // Reads emailField when the request completes to fill the address into the
                        // sent message.
                        toast.setText(String.format(activity.getString(R.string.profile_email_was_sent),
                                        activity.emailField.getText().toString()));
                        toast.setDuration(2500);
                        toast.show(rootView.getRootView());

                        // new Handler() binds to the calling thread's Looper, so this callback
                        // must run on a thread that has one, such as the main thread. The success
                        // runnable is posted after 2500 ms, the same as the toast duration, so it
                        // runs once the message has had its full time on screen.
                        Handler handler = new Handler();
                        activity.markResumed();
                        handler.postDelayed(new ForgotPasswordSuccessRunnable(this), 2500);
                }

                @Override
                public final void onFailure(Throwable throwable) {
                        VodioProfileForgotPasswordActivity.onRequestCompleted(activity);
                        MessageToast toast = new MessageToast(activity.getBaseContext());
                        toast.setText(throwable.getMessage());
                        toast.setDuration(2500);
                        toast.show(rootView.getRootView());

                        activity.markResumed();
                }
        }
