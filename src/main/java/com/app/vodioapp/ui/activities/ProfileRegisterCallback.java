/*
 * Reports the outcome of a registration request on VodioProfileActivity. Either way it calls
 * onRequestCompleted and shows a 2.5-second toast on the root view. It then posts a follow-up
 * runnable after the same 2500 ms: ProfileRegisterSuccessRunnable on success and
 * ProfileRegisterFailRunnable on failure.
 */
package com.app.vodioapp.ui.activities;

import android.os.Handler;
import android.view.View;

import com.app.common.Callback;
import com.app.vodioapp.ui.helpers.MessageToast;

import games.tv.magazine.R;

final class ProfileRegisterCallback implements Callback {
                final VodioProfileActivity activity;
                private View rootView;

                ProfileRegisterCallback(VodioProfileActivity activity, View rootView) {
                        this.activity = activity;
                        this.rootView = rootView;
                }

                @Override
                public final void onSuccess(Object result) {
                        VodioProfileActivity.onRequestCompleted(activity);
                        MessageToast toast = new MessageToast(activity.getBaseContext());
                        toast.setText(activity.getString(R.string.profile_thank_for_registering));
                        toast.setDuration(2500);
                        toast.show(rootView.getRootView());

                        // Handler() uses the current thread's Looper, so onSuccess must be called
                        // on a Looper thread; the delay matches the toast duration, so the
                        // follow-up waits until the message has been shown.
                        Handler handler = new Handler();
                        handler.postDelayed(new ProfileRegisterSuccessRunnable(this), 2500);
                }

                @Override
                public final void onFailure(Throwable throwable) {
                        VodioProfileActivity.onRequestCompleted(activity);
                        MessageToast toast = new MessageToast(activity.getBaseContext());
                        // The failure text is a fixed string; the throwable's message is not
                        // shown.
                        toast.setText(activity.getString(R.string.profile_registration_failed));
                        toast.setDuration(2500);
                        toast.show(rootView.getRootView());

                        Handler handler = new Handler();
                        handler.postDelayed(new ProfileRegisterFailRunnable(this), 2500);
                }
        }
