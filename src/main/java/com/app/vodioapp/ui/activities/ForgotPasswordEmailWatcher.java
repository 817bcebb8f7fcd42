/*
 * Revalidates the forgot-password email field after every edit, updating its check icon and the
 * activity's emailValid flag, then refreshing the send button.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.ImageView;

import games.tv.magazine.R;

final class ForgotPasswordEmailWatcher implements TextWatcher {

                private VodioProfileForgotPasswordActivity activity;

                ForgotPasswordEmailWatcher(VodioProfileForgotPasswordActivity forgotPass) {
                        this.activity = forgotPass;
                }

                @Override
                public final void afterTextChanged(Editable s) {
                        ImageView validationIcon = (ImageView) activity.findViewById(R.id.email_valid);
                        String emailText = activity.emailField.getText().toString();
                        if (emailText.length() > 5 && Patterns.EMAIL_ADDRESS.matcher(
                                        activity.emailField.getText().toString()).matches()) {
                                validationIcon.setImageResource(R.drawable.profile_v);
                                activity.emailValid = true;
                        } else {
                                validationIcon.setImageResource(R.drawable.profile_no_enter);
                                activity.emailValid = false;
                        }

                        activity.updateSendButton();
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
