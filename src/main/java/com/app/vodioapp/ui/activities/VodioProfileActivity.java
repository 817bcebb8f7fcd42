/*
 * Runs the sign-up form. onCreate wires the picture area, the three validated fields, the create
 * button and the sign-in link to this activity, sets a font from assets, and sizes two panels for
 * the orientation; onConfigurationChanged redoes the sizing on rotation. Three flags set in
 * onFocusChange gate the create button through updateCreateButton. A picture tap offers gallery
 * and camera apps, and the result comes back to onActivityResult under request code 3, where it is
 * decoded at reduced size into the image view and profileImageSet is marked. A create tap shows
 * the progress bar and passes the form, the split full name and an optional bitmap to the account
 * service's register.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.AccountService;
import com.app.data.AppConfig;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.reporting.log.Logger;

import games.tv.magazine.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the picture area, the create button and the sign-in link, and for focus
 * changes on the username, email and password fields; each handler tells the views apart by
 * comparing against findViewById results.
 */
public class VodioProfileActivity extends BaseVodioActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Called instead of a restart only when the activity handles configuration changes itself;
     * onCreate does not run again then, so the panels are resized here for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation(newConfig.orientation);
    }

    /**
     * Sizes the info panel and places the user data panel to its right in landscape or below it in
     * portrait, by editing the RelativeLayout params of both views in place.
     */
    private void adjustLayoutForOrientation(int orientation) {

        Display display = getWindowManager().getDefaultDisplay();
        int screenHeight;
        int screenWidth;

        // Display.getSize is missing on older platforms, where calling it throws
        // NoSuchMethodError; the deprecated getHeight and getWidth then give the same size.
        try {
            Point display_size = new Point();
            display.getSize(display_size);
            screenHeight = display_size.y;
            screenWidth = display_size.x;
        } catch (NoSuchMethodError e1) {
            screenHeight = display.getHeight();
            screenWidth = display.getWidth();
        }

        // The status bar height is looked up by the platform's dimen name; getIdentifier returns 0
        // when no such resource exists, and the screen height is then left whole.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            screenHeight -= getResources().getDimensionPixelSize(resourceId);
        }

        View infoView = findViewById(R.id.profile_activity_info_view);
        View userDataView = findViewById(R.id.profile_activity_user_data_view);
        RelativeLayout.LayoutParams infoViewLayoutParams = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
        RelativeLayout.LayoutParams useDataViewLayoutParams = (RelativeLayout.LayoutParams) userDataView.getLayoutParams();

        // In landscape the info panel is 300dp wide when the screen is over 800dp wide, else
        // 200dp; a screen 640dp wide, for example, gets 200dp.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // landscape
            if (DisplayUtils.pxToDp(screenWidth, getBaseContext()) > 800) {
                // tablet landscape
                infoViewLayoutParams.width = DisplayUtils.dpToPx(300.0F, getBaseContext());
            } else {
                // mobile landscape
                infoViewLayoutParams.width = DisplayUtils.dpToPx(200.0F, getBaseContext());
            }
            // The height is the screen height less the header's height, but never less than the
            // user data panel's measured height; before the first layout pass, as when called from
            // onCreate, both views report 0, so the full screen height is used.
            infoViewLayoutParams.height = Math.max(screenHeight - findViewById(R.id.control_profile_header).getHeight(), userDataView.getMeasuredHeight());

            useDataViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.profile_activity_info_view);
            // Anchor 0 clears a BELOW rule left from a portrait pass, so the user data panel is
            // not placed both right of and below the info panel.
            useDataViewLayoutParams.addRule(RelativeLayout.BELOW, 0);
        } else {
            infoViewLayoutParams.width = screenWidth;


            // The portrait panel is 200dp tall, or 180dp when the screen, less the status bar, is
            // under 520dp tall; a 500dp screen gets 180dp.
            int infoViewHeight = 200;
            if (DisplayUtils.pxToDp(screenHeight, getBaseContext()) < 520) {
                infoViewHeight = 180;
            }

            infoViewLayoutParams.height = DisplayUtils.dpToPx(infoViewHeight, getBaseContext());

            useDataViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.profile_activity_info_view);
            useDataViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
        }

    }

    // Fades out the loading progress bar.
    static void onRequestCompleted(VodioProfileActivity activity) {
        View progressView = activity.findViewById(R.id.loading_progress_bar);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);
        alphaAnimation.setDuration(200);
        progressView.startAnimation(alphaAnimation);
        // An alpha animation without fillAfter leaves the view fully opaque when it ends, so the
        // view is handed to HideOnAnimationEndListener rather than left to the fade.
        alphaAnimation.setAnimationListener(new HideOnAnimationEndListener(progressView));
    }

    /**
     * Enables the create button only when all three validity flags are true; onFocusChange calls
     * it after every focus change.
     */
    final void updateCreateButton() {
        final Button createButton = (Button) findViewById(R.id.create_profile_button);
        if (usernameValid && emailValid && passwordValid) {
            createButton.setEnabled(true);
        } else {
            createButton.setEnabled(false);
        }
    }

    /**
     * These are package-private and all start false, so the button stays disabled until each field
     * passes; other classes in this package can read or set them.
     */
    boolean usernameValid = false;
    boolean emailValid = false;
    boolean passwordValid = false;

    private AccountService accountService = AppConfig.getInstance().getAccountService();

    @Override
    protected final int getRootViewId() {
        return R.layout.activity_vodio_profile;
    }

    @Override
    protected final int getNoInternetTopMargin() {
        return 111;
    }

    /**
     * Set when the picture area is tapped to the file the camera apps are told to write; read back
     * in onActivityResult for a camera result.
     */
    private Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 3) {

                    // A result with no intent or URI, or with the capture action, is treated as a camera
                    // shot written to photoUri. Otherwise the picked URI is resolved to a file
                    // path through the MediaStore DATA column.
                    boolean isCamera = true;

                    if (data != null) {
                        final String action = data.getAction();
                        // A camera app given EXTRA_OUTPUT may return no data URI, so a missing URI
                        // means the shot is in photoUri; a gallery pick returns a content URI.
                        isCamera = data.getData() == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(action);
                    }

                    String path;
                    if (isCamera) {
                        path = photoUri.getPath();
                    } else {
                        Uri URIImage = data == null ? null : data.getData();
                        String[] projection = { MediaStore.Images.Media.DATA };

                        // managedQuery hands the cursor to the activity, which manages its
                        // lifecycle; the DATA column holds the file path of the picked image.
                        Cursor cursorImage = managedQuery(URIImage, projection, null, null, null);
                        int column_index_data = cursorImage.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursorImage.moveToFirst();

                        path = cursorImage.getString(column_index_data);
                    }

                    Bitmap bm;

                    // A camera's full-size shot is sampled down to the screen's size, so that
                    // decoding it does not run out of memory.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first decode reads only the image's size into outWidth and outHeight,
                    // without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    int screenSize = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                    options.inSampleSize = 1;
                    // The sample size doubles until the longer side divided by it fits the
                    // screen's longer side. A 4000x3000 image on a 1920px screen goes 4000, then
                    // 2000, then 1000, ending at 4 and decoding about 1000x750. If the bounds
                    // cannot be read, outWidth is -1 and the size stays 1.
                    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > screenSize) {
                        options.inSampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    bm = BitmapFactory.decodeFile(path, options);

                    ImageView iv = (ImageView) findViewById(R.id.profile_image);
                    iv.setImageBitmap(bm);

                    TextView tv = (TextView) findViewById(R.id.profile_activity_add_profile_image_textview);
                    tv.setText("");

                    // Tells the create handler to send the shown bitmap with the registration.
                    profileImageSet = true;

                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Stays false until a picture is decoded and shown, so without one registration passes a null
     * bitmap.
     */
    private boolean profileImageSet = false;

    @Override
    public void onClick(View view) {

        // Opens the sign-in screen and finishes this one, so going back does not return to the
        // sign-up form.
        if (findViewById(R.id.profile_activity_signin_text_view) == view) {
            Intent intent = new Intent(getBaseContext(), VodioProfileSigninActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (view == findViewById(R.id.profile_picture_parent)) {

            // The camera output file has a fixed name under MyDir on external storage, so each new
            // shot overwrites the last; mkdirs returns false when the folder already exists, and
            // that result is ignored.
            final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "MyDir" + File.separator);
            root.mkdirs();
            String fname = "vodio_profile_picture";
            final File sdImageMainDirectory = new File(root, fname);
            photoUri = Uri.fromFile(sdImageMainDirectory);

            // Camera.
            final List<Intent> cameraIntents = new ArrayList<Intent>();
            final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            setResult(RESULT_OK, captureIntent);
            // Builds one explicit capture intent per camera app, each carrying EXTRA_OUTPUT so the
            // full-size photo is written to photoUri; they are offered beside the gallery picker.
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                cameraIntents.add(intent);
                setResult(RESULT_OK, intent);
            }

            // Filesystem.
            final Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
            setResult(RESULT_OK, galleryIntent);

            // Chooser of filesystem options.
            final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
            // Each setResult call replaces the one before, so after this handler the result this
            // activity would return to a caller is RESULT_OK with the chooser intent.
            setResult(RESULT_OK, chooserIntent);

            // Add the camera options.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));

            startActivityForResult(chooserIntent, 3);
        } else if (view == findViewById(R.id.create_profile_button)) {

            markPaused();

            ProgressBar pb = (ProgressBar) findViewById(R.id.loading_progress_bar);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
            alphaAnimation.setDuration(200);

            // AnimationSet(false) lets the loaded spin animation and the fade-in keep their own
            // interpolators.
            final AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
            animationSet.addAnimation(alphaAnimation);

            pb.startAnimation(animationSet);
            pb.setVisibility(View.VISIBLE);

            EditText usernameEditText = (EditText) findViewById(R.id.username_edit);
            EditText emailEditText = (EditText) findViewById(R.id.email_edit);
            EditText passwordEditText = (EditText) findViewById(R.id.password_edit);

            String fullNameString = ((EditText) findViewById(R.id.fullname_edit)).getText().toString();

            // The full name is split on single spaces. Ann Lee Ray gives first Ann and last Lee,
            // dropping Ray. An empty field gives one empty element, so both names are null. A
            // leading space, as in " Ann", gives an empty first element, so first is null and last
            // is Ann.
            String[] nameSplit = fullNameString.split(" ");
            final String firstName = nameSplit.length > 0 && nameSplit[0] != null && !nameSplit[0].equals("") ? nameSplit[0] : null;
            final String lastName = nameSplit.length > 1 ? nameSplit[1] : null;

            Bitmap bitmap = null;
            if (profileImageSet) {
                // setImageBitmap in onActivityResult installs a BitmapDrawable, which this cast
                // relies on.
                bitmap = ((BitmapDrawable) ((ImageView) findViewById(R.id.profile_image)).getDrawable()).getBitmap();
            }

            accountService.register(usernameEditText.getText().toString(), passwordEditText.getText().toString(), firstName, lastName,
                emailEditText.getText().toString(), bitmap, new ProfileRegisterCallback(this, view));

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A layout that fails finishes the screen before the lookups below.
        try {
            setContentView(R.layout.activity_vodio_profile);
        } catch (Exception e) {
            Logger.log("R.layout.activity_vodio_profile");
            Logger.logException(e);
            finish();
            return;
        }

        MainActivity.isTestMode();

        ProfileHeader controlProfileHeader = (ProfileHeader) findViewById(R.id.control_profile_header);
        controlProfileHeader.setTitle(getBaseContext().getString(R.string.profile));

        findViewById(R.id.profile_picture_parent).setOnClickListener(this);

        EditText usernameEditText = (EditText) findViewById(R.id.username_edit);
        usernameEditText.setOnFocusChangeListener(this);

        EditText emailEditText = (EditText) findViewById(R.id.email_edit);
        emailEditText.setOnFocusChangeListener(this);

        EditText passwordEditText = (EditText) findViewById(R.id.password_edit);
        passwordEditText.setOnFocusChangeListener(this);

        Button createButton = (Button) findViewById(R.id.create_profile_button);
        createButton.setText(R.string.profile_create_accout);
        createButton.setOnClickListener(this);
        createButton.setEnabled(false);

        ProgressBar pb = (ProgressBar) findViewById(R.id.loading_progress_bar);
        pb.setVisibility(View.GONE);

        findViewById(R.id.profile_activity_signin_text_view).setOnClickListener(this);

        // The email watcher gets the field as well as the activity; the password watcher gets only
        // the activity.
        emailEditText.addTextChangedListener(new ProfileEmailWatcher(this, emailEditText));

        passwordEditText.addTextChangedListener(new ProfilePasswordWatcher(this));

        TextView enjoyTextView = (TextView) findViewById(R.id.profile_activity_enjoy_textview);

        TextView everywhereTextView = (TextView) findViewById(R.id.profile_activity_everywhere_textview);

        TextView syncTextView = (TextView) findViewById(R.id.profile_activity_sync_textview);

        TextView haveAccountTextView = (TextView) findViewById(R.id.profile_activity_have_account_text_view);

        TextView signinTextView = (TextView) findViewById(R.id.profile_activity_signin_text_view);

        TextView addImageTextView = (TextView) findViewById(R.id.profile_activity_add_profile_image_textview);

        TextView fullnameHintTextView = (TextView) findViewById(R.id.fullname_edit);

        Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");

        usernameEditText.setTypeface(font);
        passwordEditText.setTypeface(font);
        emailEditText.setTypeface(font);
        ((EditText) fullnameHintTextView).setTypeface(font);

        enjoyTextView.setTypeface(font);
        everywhereTextView.setTypeface(font);
        syncTextView.setTypeface(font);
        haveAccountTextView.setTypeface(font);
        signinTextView.setTypeface(font);
        addImageTextView.setTypeface(font);

        adjustLayoutForOrientation(getBaseContext().getResources().getConfiguration().orientation);

    }

    @SuppressLint("CutPasteId")
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        EditText usernameEditText = (EditText) findViewById(R.id.username_edit);
        if (view == usernameEditText) {

            ImageView imageView = (ImageView) findViewById(R.id.username_valid);

            // Leaving the username with under 3 characters shows the no-entry icon and clears any
            // spinner left from an earlier check. With 3 or more, a spinner starts and an
            // asynchronous server check runs, whose callback gets this activity and the icon.
            if (!hasFocus) {
                if (usernameEditText.getText().toString().length() < 3) {
                    imageView.setImageResource(R.drawable.profile_no_enter);
                    imageView.setAnimation(null);
                } else {
                    imageView.setImageResource(R.drawable.profile_form_loader);

                    Animation ani = AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video);
                    imageView.setAnimation(ani);
                    ani.start();

                    accountService.checkUsername(usernameEditText.getText().toString(), new ProfileValidationCallback(this, imageView));

                }  
            } else {
                // Regaining focus clears the icon and the flag; this method sets usernameValid
                // only to false, never to true.
                imageView.setImageBitmap(null);
                usernameValid = false;
            }
        } else if (view == findViewById(R.id.email_edit)) {
            ImageView imageView = (ImageView) findViewById(R.id.email_valid);
            if (!hasFocus) {

                EditText emailEditText = (EditText) findViewById(R.id.email_edit);
                // Valid means longer than 3 characters and matching Patterns.EMAIL_ADDRESS;
                // regaining focus clears only the icon, so emailValid keeps its last value.
                if (emailEditText.getText().toString().length() > 3 && Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
                    imageView.setImageResource(R.drawable.profile_v);
                    emailValid = true;
                } else {
                    imageView.setImageResource(R.drawable.profile_no_enter);
                    emailValid = false;
                }

            } else {
                imageView.setImageBitmap(null);
            }
        } else if (view == findViewById(R.id.password_edit)) {
            ImageView imageView = (ImageView) findViewById(R.id.password_valid);
            if (!hasFocus) {

                EditText passwordEditText = (EditText) findViewById(R.id.password_edit);
                // More than 5 characters counts as valid, so a 6-character password passes.
                if (passwordEditText.getText().toString().length() > 5) {

                    imageView.setImageResource(R.drawable.profile_v);
                    passwordValid = true;
                } else {
                    imageView.setImageResource(R.drawable.profile_no_enter);
                    passwordValid = false;
                }

            } else {
                imageView.setImageBitmap(null);
            }
        }
        // Runs after every focus event, gain or loss, on any of the three fields.
        updateCreateButton();
    }

}
