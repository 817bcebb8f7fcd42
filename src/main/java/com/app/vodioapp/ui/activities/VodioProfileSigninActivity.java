/*
 * Runs the sign-in screen, which has username and password fields, a sign-in button and a
 * forgotten-password link. onFocusChange sets usernameValid and passwordValid, and
 * updateSigninButton turns them into the button's enabled state and the password keyboard's
 * action; watchers on both fields are also given this activity. A click with both valid signs in
 * at once, or, when no account is logged in and userHaveData is true, first asks in a dialog whose
 * Yes listener is given this activity. performSignin shows the progress bar and calls signIn on
 * the account service with a SigninCallback; hideLoadingIndicator fades the bar out.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.core.AccountService;
import com.app.data.AppConfig;
import com.app.vodioapp.ui.action.AlertDialogBuilder;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class VodioProfileSigninActivity extends BaseVodioActivity implements View.OnClickListener, View.OnFocusChangeListener {

    // Fades out the loading progress bar.
    static void hideLoadingIndicator(VodioProfileSigninActivity activity) {
        View progressView = activity.findViewById(R.id.loading_progress_bar);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);
        alphaAnimation.setDuration(200);
        progressView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new HideOnAnimationEndListener(progressView));
    }

    /**
     * When both fields are valid the password keyboard gets IME_ACTION_GO; otherwise it gets
     * IME_FLAG_NO_ENTER_ACTION.
     */
    final void updateSigninButton() {
        // Enables sign-in only when both flags are true.
        final Button signinButton = (Button) findViewById(R.id.signin_button);
        if (usernameValid && passwordValid) {
            signinButton.setEnabled(true);
            EditText et = (EditText) findViewById(R.id.password_edit);
            et.setImeOptions(EditorInfo.IME_ACTION_GO);
        } else {
            signinButton.setEnabled(false);
            EditText et = (EditText) findViewById(R.id.password_edit);
            et.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        }
    }

    /**
     * Package-private and false at start; onFocusChange writes both, and other classes in this
     * package can reach them too.
     */
    boolean usernameValid = false;
    boolean passwordValid = false;

    @Override
    protected final int getRootViewId() {
        return R.layout.activity_profile_signin;
    }

    @Override
    protected final int getNoInternetTopMargin() {
        return 111;
    }

    EditText usernameField = null;;
    EditText passwordField = null;;

    /**
     * Defaults to true, so a dialog asks before signing in unless the starting intent says
     * otherwise.
     */
    private boolean userHaveData = true;

    private void showLoadingIndicator() {
        final ProgressBar pb = (ProgressBar) findViewById(R.id.loading_progress_bar);

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
        alphaAnimation.setDuration(200);

        final AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
        animationSet.addAnimation(alphaAnimation);

        pb.startAnimation(animationSet);
        pb.setVisibility(View.VISIBLE);
    }

    /**
     * Reads both fields at call time, then shows the indicator before handing them to the account
     * service.
     */
    final void performSignin() {
        final String username = usernameField.getText().toString();
        final String password = passwordField.getText().toString();

        showLoadingIndicator();

        markPaused();

        showLoadingIndicator();

        final AccountService accountService = AppConfig.getInstance().getAccountService();
        accountService.signIn(username, password, new SigninCallback(this));
    }

    @Override
    public void onClick(View view) {

        // The forgotten-password link opens the reset screen and finishes this one.
        if (findViewById(R.id.profile_forgot_password) == view) {
            Intent intent = new Intent(getBaseContext(), VodioProfileForgotPasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (usernameValid && passwordValid) {

            final AccountService accountService = AppConfig.getInstance().getAccountService();

            // The dialog appears only when no account is logged in and userHaveData is true; with
            // an account logged in, or with userHaveData false, sign-in starts at once.
            if (!accountService.isLoggedIn()) {
                if (userHaveData) {
                    new AlertDialogBuilder(VodioProfileSigninActivity.this).setTitle(R.string.profile_signin_warning_title)
                        .setPositiveButton(getString(R.string.yes), new SigninConfirmListener(VodioProfileSigninActivity.this))
                        .setNegativeButton(getString(R.string.no), new DismissDialogListener()).setMessage(getString(R.string.profile_signin_warning)).show();
                } else {
                    performSignin();
                }
            } else {
                performSignin();
            }

        } else {
            // A click while either field is invalid only re-applies updateSigninButton, which
            // leaves the button disabled.
            updateSigninButton();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_profile_signin);
        } catch (Exception e) {
            Logger.log("R.layout.activity_profile_signin");
            Logger.logException(e);
            finish();
            return;
        }

        try {
            Bundle bundle = getIntent().getExtras();
            // getBoolean gives false when the extra is missing; when the intent has no extras at
            // all, bundle is null, the call throws, and userHaveData stays true.
            userHaveData = bundle.getBoolean("userHaveData");
        } catch (Exception e) {
        }

        final ProfileHeader controlProfileHeader = (ProfileHeader) findViewById(R.id.control_profile_header);
        controlProfileHeader.setTitle(getBaseContext().getString(R.string.sign_in));

        usernameField = (EditText) findViewById(R.id.username_edit);
        usernameField.setOnFocusChangeListener(this);
        usernameField.addTextChangedListener(new SigninUsernameWatcher(this));

        passwordField = (EditText) findViewById(R.id.password_edit);
        passwordField.setOnFocusChangeListener(this);
        passwordField.addTextChangedListener(new SigninPasswordWatcher(this));
        // Keyboard actions on the password field go to a SigninEditorActionListener given this
        // activity; updateSigninButton switches that keyboard between a Go action and none.
        passwordField.setOnEditorActionListener(new SigninEditorActionListener(this));

        final Button signinButton = (Button) findViewById(R.id.signin_button);
        signinButton.setOnClickListener(this);
        // Starts disabled until both fields pass.
        signinButton.setEnabled(false);

        findViewById(R.id.profile_forgot_password).setOnClickListener(this);

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == findViewById(R.id.username_edit)) {
            // Focus gain does nothing for the username. On focus loss, under 3 characters shows
            // the no-entry icon and leaves usernameValid unchanged, while 3 or more show the check
            // mark and set it true, with no server check.
            if (!hasFocus) {

                ImageView imageView = (ImageView) findViewById(R.id.username_valid);
                EditText usernameEditText = (EditText) findViewById(R.id.username_edit);

                if (usernameEditText.getText().toString().length() < 3) {
                    imageView.setImageResource(R.drawable.profile_no_enter);
                } else {
                    imageView.setImageResource(R.drawable.profile_form_loader);
                    // The loader image set on the line before is replaced at once by the check
                    // mark.
                    imageView.setImageResource(R.drawable.profile_v);
                    usernameValid = true;
                }

            }
        } else if (view == findViewById(R.id.password_edit)) {

            // The password is checked on both focus gain and focus loss; 6 or more characters
            // count as valid, as while typing.
            ImageView imageView = (ImageView) findViewById(R.id.password_valid);

            EditText passwordEditText = (EditText) findViewById(R.id.password_edit);
            // A 5-character password is marked invalid and a 6-character one valid.
            if (passwordEditText.getText().toString().length() < 6) {
                imageView.setImageResource(R.drawable.profile_no_enter);
                passwordValid = false;
            } else {
                imageView.setImageResource(R.drawable.profile_v);
                passwordValid = true;
            }

        }
        // Runs after every focus event on either field, so the button and keyboard action follow
        // the latest flags.
        updateSigninButton();
    }

}
