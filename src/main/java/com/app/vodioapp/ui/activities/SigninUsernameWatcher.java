/*
 * After each edit of the sign-in username, sets the username icon and usernameValid on
 * VodioProfileSigninActivity, then refreshes the sign-in button.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import games.tv.magazine.R;

final class SigninUsernameWatcher implements TextWatcher {
                private VodioProfileSigninActivity activity;

                SigninUsernameWatcher(VodioProfileSigninActivity activity){
                        this.activity = activity;
                }

                @Override
                public final void afterTextChanged(Editable s) {
                     
                        ImageView validationIcon = (ImageView) activity.findViewById(R.id.username_valid);
                        // A username needs more than two characters and nothing else: ab fails and
                        // abc passes. The text is read from activity.usernameField rather than
                        // from the Editable argument.
                        if (activity.usernameField.getText().toString().length() > 2) {
                                validationIcon.setImageResource(R.drawable.profile_v);
                                activity.usernameValid = true;
                        } else {
                                validationIcon.setImageResource(R.drawable.profile_no_enter);
                                activity.usernameValid = false;
                        }
                        
                        // Runs on both branches, so a name that becomes too short is reflected in
                        // the button as well.
                        activity.updateSigninButton();
                }

                @Override
                public final void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
                }

                @Override
                public final void onTextChanged(CharSequence s, int start, int before,
                                int count) {
                }

        }
