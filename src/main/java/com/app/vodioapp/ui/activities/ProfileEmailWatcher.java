/*
 * Validates the registration email after each edit and feeds the result into
 * VodioProfileActivity's emailValid flag and create button.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;

import games.tv.magazine.R;

final class ProfileEmailWatcher implements TextWatcher {
                /**
                 * The field comes from the constructor, but the icon is always the one with id
                 * email_valid in the activity.
                 */
                private EditText emailField;
                private VodioProfileActivity activity;

                /**
                 * Created against an edit text
                 * 
                 * @param emailEdit
                 */
                ProfileEmailWatcher(VodioProfileActivity createAccountActivity, EditText emailEdit) {
                        activity = createAccountActivity;
                        emailField = emailEdit;
                }

                @Override
                public final void afterTextChanged(Editable s) {
                        ImageView validationIcon = (ImageView) activity.findViewById(R.id.email_valid);
                        String emailText = emailField.getText().toString();
                        if (emailText.length() > 5 && Patterns.EMAIL_ADDRESS.matcher(
                                        emailField.getText().toString()).matches()) {
                                validationIcon.setImageResource(R.drawable.profile_v);
                                activity.emailValid = true;
                        } else {
                                validationIcon.setImageResource(R.drawable.profile_no_enter);
                                activity.emailValid = false;
                        }

                        // Called on both branches, so the button is reconsidered after every edit,
                        // including one that makes a valid address invalid.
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
