package com.app.vodioapp.ui.activities;

import static com.app.vodioapp.ui.activities.ProfileSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.data.AppConfig;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.facebook.Session;
import com.google.android.gms.auth.GoogleAuthUtil;

import games.tv.magazine.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The user's profile: creating an account, signing in, resetting the password, and the signed-in
 * profile with its linked accounts and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class VodioProfileTest
{
    private TestHost host;

    @Before
    public void start()
    {
        host = new TestHost();
        pointTwitterAtStandIn();
        Session.grantForTest(null);
        GoogleAuthUtil.grantForTest(null);
        MediaStoreHost.install();
    }

    private static String text(final int id, final Object... args)
    {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The menu's profile row (a profile header). */
    private static View profileRow(final MainActivity main)
    {
        return ((ListView)main.findViewById(R.id.options_list)).getChildAt(0);
    }

    private MainActivity restartedMainScreen(final MainActivity before)
    {
        host.runUntil(() -> host.top() instanceof MainActivity && host.top() != before, 30000);
        host.run(500);
        return (MainActivity)host.top();
    }

    @Test
    public void createAccountWithPhotoFromTheMenu() throws Exception
    {
        final MainActivity main = host.toMainScreen("t-music");
        final String name = newName("ann");
        menu(host, main, row -> row instanceof ProfileHeader);
        assertEquals(text(R.string.options_unregistratered_header), header(profileRow(main)));
        final VodioProfileActivity screen = (VodioProfileActivity)host.top();

        type(screen, R.id.username_edit, name);
        type(screen, R.id.email_edit, name + "@example.com");
        host.runUntil(() -> icon(screen, R.id.username_valid) == R.drawable.profile_v, 10000);
        type(screen, R.id.password_edit, "secret1");
        type(screen, R.id.fullname_edit, "Ann Lee");
        assertTrue(screen.findViewById(R.id.create_profile_button).isEnabled());

        // A photo from the camera: the chooser offers the gallery and the camera, which writes its shot.
        final ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        screen.findViewById(R.id.profile_picture_parent).performClick();
        final IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        final Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", gallery.getAction() + " " + gallery.getType());
        final Intent shoot = (Intent)chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("com.example.camera", shoot.getPackage());
        assertEquals("content", ((Uri)shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(MediaStoreHost.files.get(0)));
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(((ImageView)screen.findViewById(R.id.profile_image)).getDrawable() instanceof BitmapDrawable);

        screen.findViewById(R.id.create_profile_button).performClick();
        awaitToast(host, text(R.string.profile_thank_for_registering));
        final MainActivity signedIn = restartedMainScreen(main);
        assertTrue(AppConfig.getAccount().getUserInfo().isAuthorized());
        assertTrue(((JSONObject)call("user/check", "username", name).result).getBoolean("taken"));
        final View row = openMenu(host, signedIn).getChildAt(0);
        assertEquals("Ann Lee", header(row));
        host.runUntil(() -> ((ImageView)row.findViewById(R.id.profile_photo)).getDrawable() instanceof BitmapDrawable, 10000);
    }

    @Test
    public void createAccountRulesAndRefusal() throws Exception
    {
        final MainActivity main = host.toMainScreen("t-music");
        final String taken = newName("bob");
        registerElsewhere(taken, "secret1", taken + "@example.com");
        menu(host, main, row -> row instanceof ProfileHeader);
        final VodioProfileActivity screen = (VodioProfileActivity)host.top();
        final View create = screen.findViewById(R.id.create_profile_button);

        type(screen, R.id.username_edit, "ab");
        type(screen, R.id.email_edit, "ann@example");
        assertEquals(R.drawable.profile_no_enter, icon(screen, R.id.username_valid));
        type(screen, R.id.password_edit, "12345");
        assertEquals(R.drawable.profile_no_enter, icon(screen, R.id.email_valid));
        type(screen, R.id.username_edit, taken);
        type(screen, R.id.email_edit, "ann@example.com");
        host.runUntil(() -> icon(screen, R.id.username_valid) == R.drawable.profile_no_enter, 10000);
        assertEquals(R.drawable.profile_v, icon(screen, R.id.email_valid));
        assertEquals(R.drawable.profile_no_enter, icon(screen, R.id.password_valid));
        assertFalse(create.isEnabled());

        final String name = newName("ann");
        type(screen, R.id.username_edit, name);
        type(screen, R.id.password_edit, "123456");
        host.runUntil(() -> icon(screen, R.id.username_valid) == R.drawable.profile_v, 10000);
        assertTrue(create.isEnabled());

        // A photo from the gallery.
        screen.findViewById(R.id.profile_picture_parent).performClick();
        final IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        final Uri picked = MediaStoreHost.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"));
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(((ImageView)screen.findViewById(R.id.profile_image)).getDrawable() instanceof BitmapDrawable);
        assertEquals("", ((android.widget.TextView)screen.findViewById(R.id.profile_activity_add_profile_image_textview)).getText().toString());

        // The name is taken on another device before the user presses create.
        registerElsewhere(name, "secret1", name + "@example.com");
        create.performClick();
        awaitToast(host, text(R.string.profile_registration_failed));
        host.run(3000);
        assertTrue(host.top() == screen);
        assertFalse(AppConfig.getAccount().getUserInfo().isAuthorized());
    }

    @Test
    public void signInFromTheTopicPicker() throws Exception
    {
        host.launch();
        host.runUntil(() -> host.top() instanceof SelectTopicsActivity, 30000);
        final Activity picker = host.top();
        host.runUntil(() -> picker.findViewById(R.id.select_topic_root_layout).getVisibility() == View.VISIBLE, 10000);
        final String name = newName("cy");
        registerElsewhere(name, "secret1", name + "@example.com");
        picker.findViewById(R.id.select_topic_activity_sub_header_signin).performClick();
        host.run(200);
        final VodioProfileSigninActivity screen = (VodioProfileSigninActivity)host.top();
        final View signIn = screen.findViewById(R.id.signin_button);

        type(screen, R.id.username_edit, "cy");
        type(screen, R.id.password_edit, "12345");
        assertEquals(R.drawable.profile_no_enter, icon(screen, R.id.username_valid));
        assertEquals(R.drawable.profile_no_enter, icon(screen, R.id.password_valid));
        assertFalse(signIn.isEnabled());
        type(screen, R.id.username_edit, name);
        type(screen, R.id.password_edit, "wrong1");
        assertTrue(signIn.isEnabled());
        signIn.performClick();
        assertNull(dialog());
        awaitToast(host, "Wrong username or password");
        assertTrue(host.top() == screen);

        type(screen, R.id.password_edit, "secret1").onEditorAction(EditorInfo.IME_ACTION_GO);
        host.runUntil(() -> host.top() instanceof MainActivity, 30000);
        host.run(500);
        assertEquals(name, AppConfig.getAccount().getUserInfo().getUsername());
        assertTrue(header(openMenu(host, (MainActivity)host.top()).getChildAt(0)).contains(name));
    }

    @Test
    public void signInWarningAndForgotPassword() throws Exception
    {
        final MainActivity main = host.toMainScreen("t-music");
        final String name = newName("dee");
        final String email = name + "@example.com";
        registerElsewhere(name, "secret1", email);
        menu(host, main, row -> row instanceof ProfileHeader);
        host.top().findViewById(R.id.profile_activity_signin_text_view).performClick();
        host.run(300);
        final VodioProfileSigninActivity signin = (VodioProfileSigninActivity)host.top();
        type(signin, R.id.username_edit, name);
        type(signin, R.id.password_edit, "secret1");
        signin.findViewById(R.id.signin_button).performClick();
        final AlertDialog warning = dialog();
        assertEquals(text(R.string.profile_signin_warning_title) + ": " + text(R.string.profile_signin_warning), dialogText(warning));
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertNull(dialog());
        assertFalse(AppConfig.getAccount().getUserInfo().isAuthorized());

        signin.findViewById(R.id.profile_forgot_password).performClick();
        host.run(300);
        final VodioProfileForgotPasswordActivity screen = (VodioProfileForgotPasswordActivity)host.top();
        final View send = screen.findViewById(R.id.send_button);
        type(screen, R.id.email_edit, "dee@x");
        assertEquals(R.drawable.profile_no_enter, icon(screen, R.id.email_valid));
        assertFalse(send.isEnabled());
        type(screen, R.id.email_edit, "nobody@example.com");
        assertTrue(send.isEnabled());
        send.performClick();
        awaitToast(host, "Unknown e-mail");
        host.run(3000);
        assertTrue(host.top() == screen);

        type(screen, R.id.email_edit, email);
        send.performClick();
        awaitToast(host, text(R.string.profile_email_was_sent, email));
        host.runUntil(() -> host.top() == main, 10000);
    }
}
