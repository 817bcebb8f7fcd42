/*
 * After each edit of the sign-in password, sets the password icon and passwordValid on
 * VodioProfileSigninActivity, then refreshes the sign-in button.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import games.tv.magazine.R;

final class SigninPasswordWatcher implements TextWatcher {
                private VodioProfileSigninActivity activity;

                SigninPasswordWatcher(VodioProfileSigninActivity activity){
                        this.activity = activity;
                }

                @Override
                public final void afterTextChanged(Editable s) {
                    
                        ImageView validationIcon = (ImageView) activity.findViewById(R.id.password_valid);
                        // The only rule is a length over five characters: abcde fails and abcdef
                        // passes. The text comes from activity.passwordField, not the Editable
                        // argument, so the watcher must be attached to that field for the result
                        // to track edits.
                        if (activity.passwordField.getText().toString().length() > 5) {
                                validationIcon.setImageResource(R.drawable.profile_v);
                                activity.passwordValid = true;
                        } else {
                                validationIcon.setImageResource(R.drawable.profile_no_enter);
                                activity.passwordValid = false;
                        }
                        
                        // Runs on both branches, so the button is re-evaluated whether the field
                        // has just become valid or invalid.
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
