/*
 * Runs the password-reset screen, which has one email field and a send button. onFocusChange sets
 * emailValid and updateSendButton turns it into the button's enabled state; the field also gets a
 * ForgotPasswordEmailWatcher given this activity. A click while the email is valid fades in the
 * progress bar and passes the email to the account service's resetPassword, with a callback given
 * this activity and the clicked view; onRequestCompleted fades the bar out again.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.data.AppConfig;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class VodioProfileForgotPasswordActivity extends BaseVodioActivity implements View.OnClickListener, View.OnFocusChangeListener {

    // Fades out the loading progress bar.
    static void onRequestCompleted(VodioProfileForgotPasswordActivity activity) {
        View progressView = activity.findViewById(R.id.loading_progress_bar);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);
        alphaAnimation.setDuration(200);
        progressView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new HideOnAnimationEndListener(progressView));
    }

    /**
     * Enables send only while emailValid is true; called after each focus change and on a click
     * while the email is invalid.
     */
    final void updateSendButton() {
        final Button signinButton = (Button) findViewById(R.id.send_button);
        if (emailValid) {
            signinButton.setEnabled(true);
        } else {
            signinButton.setEnabled(false);
        }
    }

    /**
     * Package-private and false at start, so send stays disabled until the email passes.
     */
    boolean emailValid = false;

    @Override
    protected final int getRootViewId() {
        return R.layout.activity_profile_signin;
    }

    @Override
    protected final int getNoInternetTopMargin() {
        return 111;
    }

    /**
     * Set in onCreate and read in onClick for the address to send.
     */
    EditText emailField = null;;

    @Override
    public void onClick(View view) {
        // A click while the email is invalid only re-applies updateSendButton, which leaves the
        // button disabled.
        if (!emailValid) {
            updateSendButton();
        } else {

            ProgressBar pb = (ProgressBar) findViewById(R.id.loading_progress_bar);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
            alphaAnimation.setDuration(200);

            final AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
            animationSet.addAnimation(alphaAnimation);

            pb.startAnimation(animationSet);
            pb.setVisibility(View.VISIBLE);
            markPaused();

            AppConfig.getInstance().getAccountService().resetPassword(emailField.getText().toString(), new ForgotPasswordCallback(this, view));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_profile_forgot_password);
        } catch (Exception e) {
            Logger.log("R.layout.activity_profile_forgot_password");
            Logger.logException(e);
            finish();
        }

        final ProfileHeader controlProfileHeader = (ProfileHeader) findViewById(R.id.control_profile_header);
        controlProfileHeader.setTitle(getBaseContext().getString(R.string.profile));

        emailField = (EditText) findViewById(R.id.email_edit);
        emailField.setOnFocusChangeListener(this);
        emailField.addTextChangedListener(new ForgotPasswordEmailWatcher(this));

        final Button sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        // Starts disabled; onFocusChange enables it once the email passes.
        sendButton.setEnabled(false);

    }

    @SuppressLint("CutPasteId")
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == findViewById(R.id.email_edit)) {
            ImageView imageView = (ImageView) findViewById(R.id.email_valid);
            if (!hasFocus) {

                EditText emailEditText = (EditText) findViewById(R.id.email_edit);
                if (emailEditText.getText().toString().length() > 5 && Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
                    imageView.setImageResource(R.drawable.profile_v);
                    emailValid = true;
                } else {
                    imageView.setImageResource(R.drawable.profile_no_enter);
                    emailValid = false;
                }

            } else {
                imageView.setImageBitmap(null);
            }
        }
        // Runs on every focus event of the email field, gain or loss.
        updateSendButton();
    }

}
