/*
 * Drives the linked-accounts screen end to end: a fresh user signs up, opens the screen from the
 * drawer, and each of the four service rows is linked and then unlinked. After each step the test
 * checks the row's title and buttons and the number of services the backend has linked.
 * ProfileSteps.start supplies the TestHost that carries the screens and resets the Facebook and
 * Google grants, so every row begins unlinked. The row helpers turn a cell into one string, so
 * each step is checked with a single string comparison.
 */
package com.app.vodioapp.ui.activities;

import static com.app.vodioapp.ui.activities.ProfileSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestHost;
import com.app.vodioapp.ui.controls.ManageAccountCellView;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.facebook.Session;
import com.google.android.gms.auth.GoogleAuthUtil;

import games.tv.magazine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Linked accounts: a row per service, linked and unlinked through its sign-in and the backend; Twitter's page. */
@RunWith(RobolectricTestRunner.class)
public class ManageAccountsActivityTest
{
    private TestHost host;

    @Before
    public void start()
    {
        // A new host for every test method, with Twitter's sign-in page kept on the loopback
        // server that ProfileSteps starts once and reuses.
        host = ProfileSteps.start();
    }

    /**
     * Reads a cell as its title followed by " +" when the sign-in button shows and " -" when the
     * sign-out button shows. An unlinked Twitter row reads "Twitter +", and once linked it reads
     * the user's name followed by " -".
     */
    private static String row(final ManageAccountCellView cell)
    {
        final boolean in = cell.findViewById(R.id.sign_in_button).getVisibility() == View.VISIBLE;
        final boolean out = cell.findViewById(R.id.sign_out_button).getVisibility() == View.VISIBLE;
        return ((TextView)cell.findViewById(R.id.txtAccountTitle)).getText() + (in ? " +" : "") + (out ? " -" : "");
    }

    /**
     * Assumes the child at that position is an account cell; positions 0 to 3 are, but position 4
     * is the profile footer.
     */
    private static String row(final ListView list, final int position)
    {
        return row((ManageAccountCellView)list.getChildAt(position));
    }

    @Test
    public void manageAccountsConnectsAndDisconnectsEachService() throws Exception
    {
        final MainActivity main = host.toMainScreen("t-music");
        final String name = newName("fay");
        signUp(name, "Fay", "Ray");
        Screens.tapRow(host, main, text(R.string.options_manage_accounts));
        final ManageAccountsActivity screen = (ManageAccountsActivity)host.top();
        final ListView list = (ListView)screen.findViewById(R.id.accounts_list);
        // All four services start unlinked, so each row offers only its sign-in button.
        assertEquals("Facebook +, Twitter +, Google+ +, YouTube +", row(list, 0) + ", " + row(list, 1) + ", " + row(list, 2) + ", " + row(list, 3));
        final View footer = list.getChildAt(4);
        // The footer is a ProfileHeader showing the first and last names given to signUp.
        assertTrue(footer instanceof ProfileHeader && header(footer).equals("Fay Ray"));

        // Back on Twitter's page is a cancelled login; authorizing links the account.
        final ManageAccountCellView twitter = (ManageAccountCellView)list.getChildAt(1);
        twitter.findViewById(R.id.sign_in_button).performClick();
        host.run(200);
        host.top().onBackPressed();
        host.run(300);
        // Back on the login page returns to this screen with no dialog open and the Twitter row
        // still unlinked.
        assertTrue(host.top() == screen && dialog() == null && row(twitter).equals("Twitter +"));
        twitter.findViewById(R.id.sign_in_button).performClick();
        host.run(200);
        // Follows the page's allow link for this screen name; answerTwitterPage hands the server's
        // 302 redirect to the web view client.
        answerTwitterPage(host.top(), "/oauth/allow?screen_name=" + name + "&");
        // A linked Twitter row shows the signed-in screen name instead of the service title.
        host.runUntil(() -> row(twitter).equals(name + " -"), 10000);

        // With these grants the Facebook, Google+ and YouTube sign-ins succeed without any screen
        // of their own.
        Session.grantForTest("facebook-token");
        GoogleAuthUtil.grantForTest(name + "@gmail.com");
        // Twitter at position 1 is already linked, so only the other three rows are clicked.
        for (final int i : new int[] { 0, 2, 3 }) {
            list.getChildAt(i).findViewById(R.id.sign_in_button).performClick();
            host.runUntil(() -> row(list, i).endsWith(" -"), 10000);
        }
        // Counts the entries in the "accounts" array of the backend's startup answer.
        assertEquals(4, linkedOnBackend());

        // Disconnecting asks first: cancel keeps the account, OK unlinks it.
        twitter.findViewById(R.id.sign_out_button).performClick();
        assertEquals(text(R.string.sign_out) + ": Disconnect your Twitter account?", TestHost.dialogText());
        // A non-null token means the dialog is attached to the activity's window.
        assertTrue("The dialog has no window of the screen to sit on", dialog().getWindow().getAttributes().token != null);
        // Cancel leaves the account linked.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertEquals(name + " -", row(twitter));
        for (int i = 0; i < 4; i++) {
            list.getChildAt(i).findViewById(R.id.sign_out_button).performClick();
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The lambda needs an effectively final copy of the loop index.
            final int n = i;
            host.runUntil(() -> row(list, n).endsWith(" +"), 10000);
        }
        // Every service is unlinked on the backend after the four confirmations.
        assertEquals(0, linkedOnBackend());

        // The profile footer leads to the sign-out screen.
        footer.performClick();
        host.run(300);
        assertTrue(host.top() instanceof VodioProfileSignoutActivity);
    }
}
