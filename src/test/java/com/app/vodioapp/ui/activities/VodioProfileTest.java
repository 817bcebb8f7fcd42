/*
 * Robolectric tests that drive the profile screens as a user would, starting from the main
 * screen's drawer or the topic picker, typing into fields, answering chooser and camera results,
 * and then checking the backend and the drawer header. A new host comes from ProfileSteps.start
 * before every test, and each test makes its user names with newName, so accounts made by other
 * tests or by registerElsewhere don't collide. Field checks are read through marks, one mark per
 * id in the order given, which the tests expect as "v" for accepted and "x" for refused input.
 * Signing up or out replaces the main screen, which restartedMainScreen waits for before the
 * drawer is read again.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.TestHost;
import com.app.data.AppConfig;
import com.facebook.Session;
import com.google.android.gms.auth.GoogleAuthUtil;

import games.tv.magazine.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The user's profile: creating an account, signing in, a new password, the signed-in profile. */
@RunWith(RobolectricTestRunner.class)
public class VodioProfileTest
{
    /**
     * The order matters: marks(screen, FIELDS) gives username, email, password in turn, so "x v x"
     * reads as username refused, email accepted, password refused.
     */
    private static final int[] FIELDS = { R.id.username_valid, R.id.email_valid, R.id.password_valid };
    private TestHost host;

    @Before
    public void start()
    {
        host = ProfileSteps.start();
    }

    /**
     * A decoded picture counts only once the image view holds a BitmapDrawable; any other
     * drawable, or none, reads as no picture.
     */
    private static boolean hasPicture(final View view, final int image)
    {
        return ((ImageView)view.findViewById(image)).getDrawable() instanceof BitmapDrawable;
    }

    /**
     * Read from the current account in the app config, so after a restart it reflects whichever
     * account the app now holds.
     */
    private boolean signedIn()
    {
        return AppConfig.getAccount().getUserInfo().isAuthorized();
    }

    /**
     * Waits up to 30 s for a MainActivity other than the given one to be on top, then runs 500 ms
     * more so the drawer and channels settle before the caller reads them.
     */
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
        // With no account yet, the drawer's first row carries the unregistered header, and tapping
        // that row opens the create-profile screen.
        assertEquals(text(R.string.options_unregistratered_header), header(Screens.openDrawer(host, main).getChildAt(0)));
        Screens.tapRow(host, main, 0);
        final VodioProfileActivity screen = (VodioProfileActivity)host.top();
        type(screen, R.id.username_edit, name);
        type(screen, R.id.email_edit, name + "@example.com");
        type(screen, R.id.password_edit, "secret1");
        type(screen, R.id.fullname_edit, "Ann Lee");
        // The marks can settle after typing, so the test polls up to ten seconds until all three
        // read accepted before checking the create button.
        host.runUntil(() -> marks(screen, FIELDS).equals("v v v"), 10000);
        assertTrue(screen.findViewById(R.id.create_profile_button).isEnabled());

        // The chooser offers the gallery and the camera, which writes its shot where the screen asked.
        final ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        // Once a resolve info is registered for ACTION_IMAGE_CAPTURE, the package manager reports
        // the camera, and the chooser carries its shot intent among the initial intents.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        screen.findViewById(R.id.profile_picture_parent).performClick();
        final IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        final Intent shoot = (Intent)chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("image/* com.example.camera", ((Intent)chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType() + " " + shoot.getPackage());
        // Writes a 4000 by 3000 PNG at the first path MediaStoreHost recorded, as a camera would;
        // the result then comes back with null data, so the screen has to read the file from that
        // path itself.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_BYTE_BINARY), "png", new File(MediaStoreHost.files.get(0)));
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(hasPicture(screen.getWindow().getDecorView(), R.id.profile_image));
        // The camera's full-size shot is shown sampled down to the screen's size.
        final int shown = ((BitmapDrawable)((ImageView)screen.findViewById(R.id.profile_image)).getDrawable()).getBitmap().getWidth();
        // The larger display dimension is the bound, so the check holds in either orientation; an
        // unsampled 4000 px wide bitmap would exceed a phone-sized display.
        assertTrue(shown + " px", shown <= Math.max(screen.getResources().getDisplayMetrics().widthPixels, screen.getResources().getDisplayMetrics().heightPixels));

        screen.findViewById(R.id.create_profile_button).performClick();
        awaitToast(host, text(R.string.profile_thank_for_registering));
        // Creating the account replaces the main screen, and the old instance is passed so the
        // wait skips it.
        final MainActivity after = restartedMainScreen(main);
        assertTrue(signedIn());
        final View row = Screens.openDrawer(host, after).getChildAt(0);
        assertEquals("Ann Lee", header(row));
        // The drawer's photo is polled for separately, since it can arrive after the name is
        // already shown.
        host.runUntil(() -> hasPicture(row, R.id.profile_photo), 10000);
    }

    @Test
    public void createAccountRulesAndRefusal() throws Exception
    {
        final MainActivity main = host.toMainScreen("t-music");
        final String taken = newName("bob");
        // The name is registered outside the app first, so the screen's check of it later finds it
        // taken.
        registerElsewhere(taken, "secret1", taken + "@example.com");
        Screens.tapRow(host, main, 0);
        final VodioProfileActivity screen = (VodioProfileActivity)host.top();
        final View create = screen.findViewById(R.id.create_profile_button);
        type(screen, R.id.username_edit, "ab");
        type(screen, R.id.email_edit, "ann@example");
        type(screen, R.id.password_edit, "12345");
        // These three values are refused at once, with no wait: a two-letter name, an address
        // without a dot after the at sign, and a five-character password.
        assertEquals("x x x", marks(screen, FIELDS));
        type(screen, R.id.username_edit, taken);
        type(screen, R.id.email_edit, "ann@example.com");
        // Only the email turns accepted; the taken name stays refused, as does the short password,
        // so the button stays disabled.
        host.runUntil(() -> marks(screen, FIELDS).equals("x v x"), 10000);
        assertFalse(create.isEnabled());
        final String name = newName("ann");
        type(screen, R.id.username_edit, name);
        // Six characters is the first length the test sees accepted, five is refused, and the
        // button follows that boundary both ways.
        type(screen, R.id.password_edit, "123456");
        host.runUntil(() -> marks(screen, FIELDS).equals("v v v"), 10000);
        assertTrue(create.isEnabled());
        // Typing on in the password field: the button follows it both ways.
        type(screen, R.id.password_edit, "12345");
        assertFalse(create.isEnabled());
        type(screen, R.id.password_edit, "123456");
        assertTrue(create.isEnabled());

        // A photo from the gallery.
        screen.findViewById(R.id.profile_picture_parent).performClick();
        final IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        final File picture = new File(screen.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The gallery answer carries a URI that MediaStoreHost.add gives for the written file,
        // unlike the camera answer, which carries no data.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(MediaStoreHost.add(picture.getPath())));
        assertTrue(hasPicture(screen.getWindow().getDecorView(), R.id.profile_image));

        // The name is taken on another device before the user presses create.
        registerElsewhere(name, "secret1", name + "@example.com");
        create.performClick();
        awaitToast(host, text(R.string.profile_registration_failed));
        // Three more seconds pass after the failure toast to show the screen stays open with no
        // one signed in.
        host.run(3000);
        assertTrue(host.top() == screen && !signedIn());
    }

    @Test
    public void signInFromTheTopicPicker() throws Exception
    {
        host.launch();
        host.runUntil(() -> host.top() instanceof SelectTopicsActivity, 30000);
        final Activity picker = host.top();
        // The picker's root layout is polled until visible, since it can become visible after the
        // picker is already on top.
        host.runUntil(() -> picker.findViewById(R.id.select_topic_root_layout).getVisibility() == View.VISIBLE, 10000);
        final String name = newName("cy");
        registerElsewhere(name, "secret1", name + "@example.com");
        picker.findViewById(R.id.select_topic_activity_sub_header_signin).performClick();
        host.run(200);
        final VodioProfileSigninActivity screen = (VodioProfileSigninActivity)host.top();
        final View signIn = screen.findViewById(R.id.signin_button);
        type(screen, R.id.username_edit, "cy");
        type(screen, R.id.password_edit, "12345");
        // Two marks here, username then password; "cy" and a five-character password are both
        // refused and sign-in stays disabled.
        assertEquals("x x", marks(screen, R.id.username_valid, R.id.password_valid));
        assertFalse(signIn.isEnabled());
        type(screen, R.id.username_edit, name);
        type(screen, R.id.password_edit, "wrong1");
        signIn.performClick();
        // A wrong password is refused by the backend: no dialog, a toast with its message, and the
        // screen stays.
        assertNull(dialog());
        awaitToast(host, "Wrong username or password");
        assertTrue(host.top() == screen);

        // The keyboard's Go action on the password field signs in without a button tap; type
        // returns the edited field, so onEditorAction chains onto it.
        type(screen, R.id.password_edit, "secret1").onEditorAction(EditorInfo.IME_ACTION_GO);
        host.runUntil(() -> host.top() instanceof MainActivity, 30000);
        host.run(500);
        assertEquals(name, AppConfig.getAccount().getUserInfo().getUsername());
        assertTrue(header(Screens.openDrawer(host, (MainActivity)host.top()).getChildAt(0)).contains(name));
    }

    @Test
    public void signInWarningAndForgotPassword() throws Exception
    {
        final MainActivity main = host.toMainScreen("t-music");
        final String name = newName("dee");
        final String email = name + "@example.com";
        registerElsewhere(name, "secret1", email);
        Screens.tapRow(host, main, 0);
        host.top().findViewById(R.id.profile_activity_signin_text_view).performClick();
        host.run(300);
        final VodioProfileSigninActivity signin = (VodioProfileSigninActivity)host.top();
        type(signin, R.id.username_edit, name);
        type(signin, R.id.password_edit, "secret1");
        signin.findViewById(R.id.signin_button).performClick();
        // From the create screen a warning comes before signing in; dialogText joins title and
        // message with ": ", and the negative button cancels without signing in.
        assertEquals(text(R.string.profile_signin_warning_title) + ": " + text(R.string.profile_signin_warning), TestHost.dialogText());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertTrue(dialog() == null && !signedIn());

        signin.findViewById(R.id.profile_forgot_password).performClick();
        host.run(300);
        final VodioProfileForgotPasswordActivity screen = (VodioProfileForgotPasswordActivity)host.top();
        final View send = screen.findViewById(R.id.send_button);
        type(screen, R.id.email_edit, "dee@x");
        // "dee@x" is refused, and send stays disabled while the address is refused.
        assertTrue(marks(screen, R.id.email_valid).equals("x") && !send.isEnabled());
        type(screen, R.id.email_edit, "nobody@example.com");
        send.performClick();
        awaitToast(host, "Unknown e-mail");
        host.run(3000);
        // An address unknown to the backend gets a toast, and the screen is still there three
        // seconds later.
        assertTrue(host.top() == screen);
        type(screen, R.id.email_edit, email);
        send.performClick();
        awaitToast(host, text(R.string.profile_email_was_sent, email));
        // Once the mail is sent the screen closes back to the main screen the test began on.
        host.runUntil(() -> host.top() == main, 10000);
    }

    @Test
    public void signedInProfileLinksAccountsAndSignsOut() throws Exception
    {
        final MainActivity main = host.toMainScreen("t-music");
        final String name = newName("eve");
        // signUp leaves an account signed in, so the drawer's first row now opens the sign-out
        // profile screen.
        signUp(name, "Eve", "Moss");
        Screens.tapRow(host, main, 0);
        final VodioProfileSignoutActivity screen = (VodioProfileSignoutActivity)host.top();
        final View header = screen.findViewById(R.id.control_profile_header);
        assertEquals(text(R.string.profile), header(header));
        host.runUntil(() -> hasPicture(header, R.id.profile_photo), 10000);
        final int[] icons = { R.id.facebook_connect, R.id.twitter_connect, R.id.youtube_connect, R.id.gplus_connect };
        // For these ids, marks gives a name per icon ending in _off or _on, in the order of icons.
        final String off = "facebook_connect_off twitter_connect_off youtube_connect_off gplus_connect_off";
        assertEquals(off, marks(screen, icons));

        // Without the Facebook app the sign-in is refused, and the user is told; closing Twitter's page cancels.
        screen.findViewById(R.id.facebook_connect).performClick();
        host.run(200);
        // The failed Facebook sign-in shows an error dialog naming Facebook; its positive button
        // dismisses it.
        assertEquals(text(R.string.error) + ": " + text(R.string.social_account_connect_failed, "Facebook"), TestHost.dialogText());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.twitter_connect).performClick();
        host.run(200);
        // Back on the page after a while away: it stays where the user got to.
        final WebView page = (WebView)host.top().findViewById(R.id.web_view);
        shadowOf(page).pushEntryToHistory(page.getUrl() + "&step=2");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(host.top());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(host.top());
        // The history entry pushed before the pause must still be the page's URL after resume, so
        // resuming doesn't reload the first page.
        assertTrue(page.getUrl().endsWith("&step=2"));
        host.top().finish();
        host.run(300);
        // Finishing the Twitter page cancels: back on the profile screen every icon is still off.
        assertTrue(host.top() == screen && marks(screen, icons).equals(off));

        Session.grantForTest("facebook-token");
        GoogleAuthUtil.grantForTest(name + "@gmail.com");
        // After the grants above the test expects every icon to link; Twitter alone goes through a
        // web page, answered with an allow path carrying the screen name.
        for (final int icon : icons) {
            screen.findViewById(icon).performClick();
            host.run(200);
            if (icon == R.id.twitter_connect) {
                answerTwitterPage(host.top(), "/oauth/allow?screen_name=" + name + "&");
            }
            // A link counts as done only when the profile screen is back on top and that icon's
            // mark ends in _on.
            host.runUntil(() -> host.top() == screen && marks(screen, icon).endsWith("_on"), 10000);
        }
        // The backend counts four linked accounts; a second tap on each icon unlinks it, bringing
        // the count back to zero.
        assertEquals(4, linkedOnBackend());
        for (final int icon : icons) {
            screen.findViewById(icon).performClick();
            host.runUntil(() -> marks(screen, icon).endsWith("_off"), 10000);
        }
        assertEquals(0, linkedOnBackend());

        // Sign out: cancel keeps the user; confirm gives a new anonymous account with channels.
        screen.findViewById(R.id.sign_out_button).performClick();
        assertEquals(text(R.string.profile_signout_message_title) + ": " + text(R.string.profile_signout_message), TestHost.dialogText());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertTrue(host.top() == screen && signedIn());
        screen.findViewById(R.id.sign_out_button).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming sign-out replaces the main screen; the new account is not signed in, still
        // has channels, and the drawer shows the unregistered header again.
        final MainActivity after = restartedMainScreen(main);
        assertTrue(!signedIn() && MainActivity.getChannelManager().getChannelCount() > 0);
        assertEquals(text(R.string.options_unregistratered_header), header(Screens.openDrawer(host, after).getChildAt(0)));
    }
}
