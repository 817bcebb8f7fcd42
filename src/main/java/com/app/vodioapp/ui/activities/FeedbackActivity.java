/*
 * Collects user feedback: an optional email, a free-text message and, unless the launching intent
 * carries a true "after_rate" extra, a thumbs rating and a feedback category. onCreate inflates
 * the form, applies fonts and makes this activity the send button's click listener. onClick checks
 * the email, turns the checked radio buttons into text labels, and submits everything through the
 * current account with a device description. Positive feedback leads to FeedbackThankyouActivity,
 * and anything else goes back. Taps outside both text fields hide the keyboard, and the device
 * orientation is copied into the content container.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class FeedbackActivity extends BaseVodioActivity implements View.OnClickListener {
    private EditText messageField = null;
    private EditText emailField = null;
    private Button sendButton = null;

    @Override
    protected final int getNoInternetTopMargin() {
        // Fixed value returned to the base activity; FeedbackThankyouActivity returns the same
        // number.
        return 111;
    }

    @Override
    protected final int getRootViewId() {
        return R.layout.activity_feedback;
    }

    // Hides the soft keyboard when a touch lands outside both input fields.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reused for both fields; getLocationOnScreen fills it as {x, y}.
        int[] itemPos = new int[2];
        // Only the initial press can hide the keyboard; moves and releases pass straight through.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(event);
        }
        // Uses the fields assigned in onCreate.
        View feedbackMessage = messageField;
        View feedbackEmail = emailField;
        feedbackEmail.getLocationOnScreen(itemPos);
        // Bounds are inclusive on every edge: for a field at y=200 with height 50, touches at
        // y=200 and y=250 both count as inside and leave the keyboard alone.
        if (event.getY() <= itemPos[1] + feedbackEmail.getHeight() && event.getY() >= itemPos[1]
                && event.getX() <= itemPos[0] + feedbackEmail.getWidth() && event.getX() >= itemPos[0])
            return super.dispatchTouchEvent(event);
        messageField.getLocationOnScreen(itemPos);
        feedbackMessage.getLocationOnScreen(itemPos);
        if (event.getY() <= itemPos[1] + feedbackMessage.getHeight() && event.getY() >= itemPos[1]
                && event.getX() <= itemPos[0] + feedbackMessage.getWidth() && event.getX() >= itemPos[0])
            return super.dispatchTouchEvent(event);
        // Reached only when the press is outside both fields; both window tokens are cleared, and
        // the event is still dispatched normally afterwards.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(messageField.getWindowToken(), 0);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // An empty email skips validation entirely and is submitted as an empty string.
        String email = emailField.getText().toString();
        if (email != null && email.length() != 0) {
            boolean emailAddressIsValid = false;
            if (email != null)
                emailAddressIsValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
            // A non-empty address that fails the platform email pattern shows a warning and
            // aborts, so nothing is sent and the form stays open.
            if (!emailAddressIsValid) {
                new AlertDialog.Builder(this)
                        .setTitle("Warning")
                        .setMessage("Please Enter A valid email")
                        .setPositiveButton("Ok", new DismissDialogListener())
                        .show();
                return;
            }
        }
        String message = messageField.getText().toString();
        // getCheckedRadioButtonId returns -1 when nothing is checked, so the check below keeps the
        // default; for example, with no selection the rating sent is "No Thumbs".
        int buttonId = ((RadioGroup)findViewById(R.id.feedback_rate)).getCheckedRadioButtonId();
        String rating = "No Thumbs";
        if (buttonId > 0) {
            RadioButton rb = ((RadioButton)findViewById(buttonId));
            // A checked id that matches neither case leaves the default label.
            switch (rb.getId()) {
                case R.id.feedback_rate_thumbsup:rating="ThumbsUp";break;
                case R.id.feedback_rate_thumbsdown:rating="ThumbsDown";break;
            }
        }
        // Same mapping for the category group, with "Not Selected" as the default when nothing is
        // chosen.
        buttonId = ((RadioGroup)findViewById(R.id.feedback_phrase)).getCheckedRadioButtonId();
        String phrase = "Not Selected";
        if (buttonId > 0) {
            RadioButton rb = ((RadioButton)findViewById(buttonId));
            switch (rb.getId()) {
                case R.id.feedback_phrase_prase:phrase="Praise";break;
                case R.id.feedback_phrase_bug:phrase="Bug";break;
                case R.id.feedback_phrase_idea:phrase="Idea";break;
                case R.id.feedback_phrase_question:phrase="Question";break;
            }
        }
        // The device string looks like "SDK=30 Device=<model> <manufacturer> <product>"; the
        // result is handled by FeedbackSendCallback, and the navigation below runs without waiting
        // for it.
        MainActivity.getCurrentAccount().sendFeedback(phrase, email, message, rating,
                "SDK=" + Build.VERSION.SDK_INT + " Device="+Build.MODEL + " " + Build.MANUFACTURER + " " + Build.PRODUCT,
                new FeedbackSendCallback());
        // Either a thumbs-up or the "Praise" category is enough to show the thank-you screen.
        if (rating.equals("ThumbsUp") || phrase.equals("Praise")) {
            MainActivity.pauseCurrentActivity();
            Intent intent = new Intent(getBaseContext(), FeedbackThankyouActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Closing the form here keeps Back on the thank-you screen from returning to it.
            finish();
        } else {
            onBackPressed();
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If inflation throws, the error is logged, the activity finishes, and the early return
        // skips every view lookup below.
        try {
            setContentView(R.layout.activity_feedback);
        } catch (Throwable e) {
            Logger.log("R.layout.activity_feedback");
            Logger.logException(e);
            finish();
            return;
        }

        // Loaded once and shared by the text fields, radio buttons and titles.
        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/droid_sans.ttf");
        ((TitleControl)findViewById(R.id.title)).setTitle(getString(R.string.feedback));
        messageField = (EditText)findViewById(R.id.feedback_message);
        messageField.setTypeface(typefaceLight);
        emailField = (EditText)findViewById(R.id.feedback_email);
        emailField.setTypeface(typefaceLight);
        sendButton = (Button)findViewById(R.id.feedback_send);
        sendButton.setText(getBaseContext().getString(R.string.send));
        sendButton.setOnClickListener(this);
        ((RadioButton)findViewById(R.id.feedback_phrase_prase)).setTypeface(typefaceLight);
        ((RadioButton)findViewById(R.id.feedback_phrase_bug)).setTypeface(typefaceLight);
        ((RadioButton)findViewById(R.id.feedback_phrase_idea)).setTypeface(typefaceLight);
        ((RadioButton)findViewById(R.id.feedback_phrase_question)).setTypeface(typefaceLight);
        ((TextView)findViewById(R.id.feedback_rate_title)).setTypeface(typefaceLight);
        ((TextView)findViewById(R.id.feedback_phrase_title)).setTypeface(typefaceLight);

        Bundle extras = getIntent().getExtras();

        // Missing extras or a false flag keep the full form; in after_rate mode the rating and
        // category controls are hidden and a question is shown in their place.
        if (extras != null && extras.getBoolean("after_rate")) {
            findViewById(R.id.feedback_radio_btn_container).setVisibility(View.GONE);
            findViewById(R.id.feedback_rate).setVisibility(View.GONE);
            findViewById(R.id.feedback_rate_title).setVisibility(View.GONE);
            findViewById(R.id.feedback_phrase_title).setVisibility(View.GONE);
            findViewById(R.id.feedback_phrase).setVisibility(View.GONE);
            findViewById(R.id.feedback_dotted_line).setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emailField.getLayoutParams();
            // Anchors the email field under the question text so it moves up into the space left
            // by the hidden groups.
            lp.addRule(RelativeLayout.BELOW, R.id.feedback_after_rate_question);

            TextView question = (TextView) findViewById(R.id.feedback_after_rate_title);
            question.setVisibility(View.VISIBLE);
            question.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/pacifico.ttf"));
            question = (TextView) findViewById(R.id.feedback_after_rate_question);
            question.setVisibility(View.VISIBLE);
            question.setTypeface(typefaceLight);
        }

        // Applies the starting orientation; later rotations go through onConfigurationChanged.
        applyOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig.orientation);
    }

    @SuppressLint("NewApi")
    private void applyOrientation(int newOrientation) {
        LinearLayout container = (LinearLayout)findViewById(R.id.feedback_content);
        // The configuration constant is passed straight through; portrait (1) equals
        // LinearLayout.VERTICAL (1), so the portrait form stacks vertically.
        container.setOrientation(newOrientation);
    }

}
