package com.app.vodioapp.ui.activities;

import static com.app.vodioapp.ui.activities.Screens.text;
import static com.app.vodioapp.ui.activities.VideoActivityTest.player;
import static com.app.vodioapp.ui.activities.VideoActivityTest.popups;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.app.TestHost;
import com.app.common.TwitterConnect$TwitterLogin;
import com.app.model.AccountType;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.facebook.Session;
import com.google.android.gms.auth.GoogleAuthUtil;

import games.tv.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoActivityTest
{
    private final TestHost host = new TestHost();

    /** The video screen on the first video of Daily News, its tutorial gone, playing. */
    private VideoActivity playing()
    {
        VideoActivityTest.media(60000);
        final VideoActivity video = VideoActivityTest.tapVideo(host, host.toMainScreen("t-news"), 0, 0);
        VideoActivityTest.skipTutorial(host, video);
        assertTrue(player(video).isPlaying());
        return video;
    }

    /** What the app started last, before the host follows it. */
    private static Intent started()
    {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private ShareVideoActivity shareScreen(final VideoActivity video)
    {
        // No Facebook app: the footer's share button pauses the video and opens the share screen.
        video.findViewById(R.id.share_button).performClick();
        assertFalse(player(video).isPlaying());
        host.runUntil(() -> host.top() instanceof ShareVideoActivity, 5000);
        return (ShareVideoActivity)host.top();
    }

    /** Switches a network on and waits until its account is linked. */
    private void link(final ToggleButton toggle, final AccountType type)
    {
        toggle.performClick();
        host.runUntil(() -> MainActivity.findLinkedAccount(type) != null, 5000);
        host.run(300);
        assertTrue(toggle.isChecked());
    }

    @Test
    public void sharingAVideoOnTheLinkedNetworksGooglePlusAndOtherApps() throws Exception
    {
        final VideoActivity video = playing();
        final ChannelItem item = video.channel.getItem(0);

        // The share button over the video pauses it and offers its link to the apps that send text.
        video.findViewById(R.id.video_player_left_buttons_share_btn).performClick();
        assertFalse(player(video).isPlaying());
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        assertEquals(item.getLink(), ((Intent)started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        host.run(300);

        final ShareVideoActivity share = shareScreen(video);
        assertEquals(item.getChannelTitle(), text(share, R.id.share_video_text));
        assertEquals("Video: " + item.getChannelTitle(), share.messageEdit.getHint().toString());
        // Nothing switched on: Share only says so.
        share.shareButton.performClick();
        host.run(100);
        assertTrue(popups(share).contains(share.getString(R.string.share_no_option_selected)));

        // Facebook isn't linked: switching it on asks to connect; the sign-in fails, and it goes off.
        share.facebookToggle.performClick();
        host.run(1000);
        final AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(failed).getMessage().toString().contains("Facebook"));
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(share.facebookToggle.isChecked());
        // Now the sign-in goes through: the account is linked and the toggle stays on.
        Session.grantForTest("facebook-token");
        link(share.facebookToggle, AccountType.ACCOUNT_TYPE_FACEBOOK);

        // Twitter: its sign-in page opens; left with Back, nothing is linked and the toggle goes off.
        share.twitterToggle.performClick();
        host.runUntil(() -> host.top() instanceof TwitterConnect$TwitterLogin, 5000);
        host.top().onBackPressed();
        host.runUntil(() -> host.top() == share, 5000);
        host.run(300);
        assertFalse(share.twitterToggle.isChecked());
        assertNull(MainActivity.findLinkedAccount(AccountType.ACCOUNT_TYPE_TWITTER));
        // Again: the page sends the user back signed in.
        share.twitterToggle.performClick();
        host.runUntil(() -> host.top() instanceof TwitterConnect$TwitterLogin, 5000);
        final WebView web = (WebView)host.top().findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tvmagazine://twitter-login?oauth_token=t1&oauth_verifier=v1&screen_name=viewer");
        link(share.twitterToggle, AccountType.ACCOUNT_TYPE_TWITTER);

        // With Twitter on, a message may have 90 characters at most.
        share.messageEdit.setText(String.format("%94s", "long"));
        assertEquals("-4", text(share, R.id.share_view_twitter_counter_textview));
        assertFalse(share.shareButton.isEnabled());
        share.messageEdit.setText("Look at this");
        assertEquals("78", text(share, R.id.share_view_twitter_counter_textview));
        assertTrue(share.shareButton.isEnabled());

        // Google+ (the device's Google account), then Share: the backend shares on Facebook and
        // Twitter, and Google+ gets the message with the video's link.
        GoogleAuthUtil.grantForTest("viewer@example.com");
        link(share.gplusToggle, AccountType.ACCOUNT_TYPE_GPLUS);
        share.shareButton.performClick();
        assertEquals(Intent.ACTION_SEND, started().getAction());
        assertEquals("Look at this " + item.getLink(), started().getStringExtra(Intent.EXTRA_TEXT));
        host.runUntil(() -> host.top() == video, 5000);
        host.run(500);
        assertEquals(16, VideoActivityTest.backendVideo(item).getInt("flags") & 16);
    }

    /** Opens the options and taps Tell a friend: the share dialog. */
    private Dialog tellAFriend(final MainActivity main)
    {
        Screens.tapRow(host, main, main.getString(R.string.options_tell_a_friend));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aShareScreenWithoutAVideoItKnowsCloses()
    {
        host.toMainScreen("t-news");
        for (final Intent intent : new Intent[] {new Intent().putExtra("channelId", "no-such-channel"), new Intent()}) {
            final ActivityController<ShareVideoActivity> screen = Robolectric.buildActivity(ShareVideoActivity.class, intent).create();
            assertTrue(screen.get().isFinishing());
            screen.destroy();
        }
    }

    @Test
    public void theTellAFriendDialogSharesTheAppsLink()
    {
        final MainActivity main = host.toMainScreen("t-news");
        final String link = String.format(main.getString(R.string.appirator_market_url_for_web), main.getPackageName());

        // Nothing linked: no network is ticked.
        final Dialog dialog = tellAFriend(main);
        assertFalse(((ToggleButton)dialog.findViewById(R.id.share_cohice_facebook)).isChecked());

        // Facebook: its share page with the link, and thanks.
        dialog.findViewById(R.id.share_cohice_facebook).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link), started().getDataString());
        host.run(100);
        assertTrue(popups(main).contains(main.getString(R.string.thank_you_for_sharing)));
    }
}
