/*
 * Sends feedback through the form reached from the main screen's drawer and checks what reaches
 * the backend, the thank-you screen, its store link, and the cases where nothing is sent. received
 * first waits for the requests made so far to be answered. It then reads the backend's kept
 * feedback list by reflection, through TestBackend's private static server field and that object's
 * backend field.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.app.TestBackend;
import com.app.TestHost;

import games.tv.magazine.R;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job: write and send feedback from the drawer; the thank-you screen and its store link. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void praiseIsSentAndTheThankYouScreenLinksToTheStore() throws Exception
    {
        final TestHost host = new TestHost();
        final MainActivity main = host.toMainScreen("t-music");
        Screens.tapRow(host, main, "Help & feedback");
        final FeedbackActivity form = (FeedbackActivity)host.top();
        // Thumbs up and the praise phrase are sent as rating "ThumbsUp" and category "Praise".
        fill(form, "me@example.com", "Lovely channels", R.id.feedback_rate_thumbsup, R.id.feedback_phrase_prase);
        form.findViewById(R.id.feedback_send).performClick();
        host.run(400);

        // Only one feedback is sent in this test, so it is the first the backend kept.
        final JSONObject sent = received().get(0);
        assertEquals("Lovely channels", sent.getString("message"));
        assertEquals("me@example.com", sent.getString("email"));
        assertEquals("ThumbsUp", sent.getString("rating"));
        assertEquals("Praise", sent.getString("category"));
        final FeedbackThankyouActivity thanks = (FeedbackThankyouActivity)host.top();
        // Sending finishes the form; it is destroyed once the thank-you screen is on top.
        assertTrue(form.isDestroyed());
        assertEquals("We are really glad you like TV Magazine.", Screens.text(thanks, R.id.feedback_thankyou_first_text));

        thanks.findViewById(R.id.feedback_thankyou_rate_button).performClick();
        // peek leaves the intent queued. The store is addressed by a market URI carrying the app's
        // package name.
        final Intent store = shadowOf(app).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // After the store link the thank-you screen is gone and the main screen is on top.
        host.run(200);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void aBadAddressOrAnEmptyMessageIsNotSent() throws Exception
    {
        final TestHost host = new TestHost();
        final MainActivity main = host.toMainScreen("t-music");
        Screens.tapRow(host, main, "Help & feedback");
        final FeedbackActivity form = (FeedbackActivity)host.top();

        // A bad e-mail address: a warning, nothing sent, the form keeps its input.
        fill(form, "not-an-address", "Crashes on start", R.id.feedback_rate_thumbsdown, R.id.feedback_phrase_bug);
        form.findViewById(R.id.feedback_send).performClick();
        host.run(200);
        // The warning is the latest dialog, and its positive button only closes it.
        final AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Enter A valid email", shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertFalse(warning.isShowing());
        assertEquals(form, host.top());
        assertEquals("Crashes on start", Screens.text(form, R.id.feedback_message));

        // No address is allowed, but the backend refuses an empty message; a bug report just closes the form.
        fill(form, "", "", R.id.feedback_rate_thumbsdown, R.id.feedback_phrase_bug);
        form.findViewById(R.id.feedback_send).performClick();
        host.run(400);
        // received waits before it reads, so an empty list means nothing reached the backend.
        assertTrue(received().isEmpty());
        assertTrue(host.top() instanceof MainActivity);
    }

    /**
     * Sets both text fields and clicks the two radio buttons, replacing any earlier choice.
     */
    private static void fill(final FeedbackActivity form, final String email, final String message, final int rating, final int phrase)
    {
        ((EditText)form.findViewById(R.id.feedback_email)).setText(email);
        ((EditText)form.findViewById(R.id.feedback_message)).setText(message);
        ((RadioButton)form.findViewById(rating)).performClick();
        ((RadioButton)form.findViewById(phrase)).performClick();
    }

    /** The feedback the backend stand-in kept, once the requests made so far are answered. */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> received() throws Exception
    {
        // Without this wait, feedback still on its way would be missing from the list.
        new TestBackend.Answer().awaitAfter("messages");
        // A null owner reads the static server field; each later step reads an instance field of
        // the object found before it.
        final Object server = field(TestBackend.class, null, "server");
        final Object backend = field(server.getClass(), server, "backend");
        return (List<JSONObject>)field(backend.getClass(), backend, "feedback");
    }

    /**
     * getDeclaredField finds only fields declared on type itself, not inherited ones, and throws
     * NoSuchFieldException for an unknown name; setAccessible allows reading private fields.
     */
    private static Object field(final Class<?> type, final Object owner, final String name) throws Exception
    {
        final Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
