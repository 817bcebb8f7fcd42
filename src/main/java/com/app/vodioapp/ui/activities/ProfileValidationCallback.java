/*
 * Receives the answer of a username check for VodioProfileActivity. It stops the icon's animation,
 * sets either the check or the reject image along with the usernameValid flag, and refreshes the
 * create button.
 */
package com.app.vodioapp.ui.activities;

import android.widget.ImageView;

import com.app.common.Callback;

import games.tv.magazine.R;

final class ProfileValidationCallback implements Callback {
                private ImageView iconView;
                private VodioProfileActivity activity;

                ProfileValidationCallback(VodioProfileActivity activity,  ImageView imageView){
                        this.activity = activity;
                        this.iconView = imageView;
                }



                @Override
                public final void onSuccess(Object result) {
                        // The result must be a non-null Boolean, since null would throw on
                        // unboxing; false marks the name valid and true marks it invalid.
                        if (!((Boolean) result)) {
                                // Clears any animation attached to the icon before the final image
                                // is shown.
                                iconView.setAnimation(null);
                                iconView.setImageResource(R.drawable.profile_v);                             
                                activity.usernameValid = true;
                                activity.updateCreateButton();
                        } else {
                                iconView.setAnimation(null);
                                iconView.setImageResource(R.drawable.profile_no_enter);
                                activity.usernameValid =false;
                                activity.updateCreateButton();
                        }
                }

                @Override
                public final void onFailure(Throwable throwable) {
                        // A failed check takes the same path as a false result: check image,
                        // usernameValid set to true and the button refreshed.
                        iconView.setAnimation(null);
                        iconView.setImageResource(R.drawable.profile_v);                      
                        activity.usernameValid = true;
                        activity.updateCreateButton();
                }
        }
