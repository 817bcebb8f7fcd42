/*
 * Checks the registration password after each edit and records the result in
 * VodioProfileActivity's passwordValid flag before refreshing the create button.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import games.tv.magazine.R;

final class ProfilePasswordWatcher implements TextWatcher {

                private VodioProfileActivity activity;

                ProfilePasswordWatcher(VodioProfileActivity createAccountActivity) {
                        activity = createAccountActivity;
                }

                @Override
                public final void afterTextChanged(Editable s) {
                        // Both views are looked up by id on each call rather than kept as fields;
                        // a layout without password_edit or password_valid would make them null.
                        EditText passEdit = (EditText) activity.findViewById(R.id.password_edit);
                        ImageView validationIcon = (ImageView) activity.findViewById(R.id.password_valid);
                        String passText = passEdit.getText().toString();
                        // Length is the only rule: more than five characters, so abcde is rejected
                        // and abcdef accepted.
                        if (passText.length() > 5) {
                                validationIcon.setImageResource(R.drawable.profile_v);
                                activity.passwordValid = true;
                        } else {
                                validationIcon.setImageResource(R.drawable.profile_no_enter);
                                activity.passwordValid = false;
                        }
                        activity.updateCreateButton();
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
