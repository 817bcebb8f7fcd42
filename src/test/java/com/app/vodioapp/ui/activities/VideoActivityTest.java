package com.app.vodioapp.ui.activities;

import static com.app.vodioapp.ui.activities.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.data.AppConfig;
import com.app.data.SettingKey;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.controls.ChannelViewCellPlaceHolder;
import com.app.vodioapp.ui.controls.ChannelViewCellVideoItem;
import com.app.vodioapp.ui.controls.CompositeVideoPlayer;
import com.app.vodioapp.ui.controls.VideoPlayer;
import com.app.vodioapp.ui.controls.WebVideoPlayer;

import games.tv.magazine.R;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest
{
    private final TestHost host = new TestHost();
    private MainActivity main;

    /** The backend's streams, known to the media player: each lasts durationMs. */
    static void media(final int durationMs)
    {
        final String base = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0).getString("server_url", null);
        for (int n = 1; n <= 60; n++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/v-" + n + ".mp4"), new ShadowMediaPlayer.MediaInfo(durationMs, 100));
        }
    }

    static <T extends View> T find(final View view, final Class<T> type)
    {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
            final T found = find(((ViewGroup)view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String texts(final View view)
    {
        final StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView)view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup)view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The texts of the popups (the app's toasts) over the screen. */
    static String popups(final Activity activity)
    {
        final StringBuilder texts = new StringBuilder();
        for (final View window : ((ShadowWindowManagerImpl)Shadow.extract(activity.getWindowManager())).getViews()) {
            texts.append(window != activity.getWindow().getDecorView() ? texts(window) + "|" : "");
        }
        return texts.toString();
    }

    /** A finger from fromX to toX across the middle of the view (the same x: a tap). */
    static void touch(final View view, final float fromX, final float toX)
    {
        final long t = SystemClock.uptimeMillis();
        final float y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    static void tap(final View view)
    {
        touch(view, view.getWidth() / 2, view.getWidth() / 2);
    }

    static CompositeVideoPlayer player(final VideoActivity video)
    {
        return (CompositeVideoPlayer)video.findViewById(R.id.video_player_ratio_video_video_player);
    }

    /** The account's video as the backend keeps it. */
    static JSONObject backendVideo(final ChannelItem item) throws Exception
    {
        final TestBackend.Answer answer = new TestBackend.Answer();
        AppConfig.getInstance().getApiClient().post("channel/feed", answer, "channel", item.getVideo().getChannelId(), "offset", 0, "count", 50);
        final JSONArray items = ((JSONObject)answer.await().result).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("key").equals(item.getVideo().getKey())) {
                return items.getJSONObject(i);
            }
        }
        throw new AssertionError("No video " + item.getVideo().getKey());
    }

    VideoActivity tapVideo(final int page, final int index)
    {
        main = main == null ? host.toMainScreen("t-news") : main;
        return tapVideo(host, main, page, index);
    }

    /** On the main screen (the news topic: Daily News, World Report), pages to a channel and taps a video's cell. */
    static VideoActivity tapVideo(final TestHost host, final MainActivity main, final int page, final int index)
    {
        final ViewPager pager = find(main.getWindow().getDecorView(), ViewPager.class);
        if (pager.getCurrentItem() != page) {
            pager.setCurrentItem(page, true);
            host.run(1000);
        }
        final Channel channel = MainActivity.getChannelManager().getChannelAt(page);
        host.runUntil(() -> channel.getItemCount() > index && channel.getItem(index).hasBothImages(), 20000);
        host.run(300);
        final GridView grid = find(main.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ChannelViewCellPlaceHolder)grid.getChildAt(i)).getVideoIndex() == index) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        host.runUntil(() -> host.top() != main, 10000);
        host.run(300);
        for (final Object activity : MainActivity.activeActivities) {
            if (activity instanceof VideoActivity) {
                return (VideoActivity)activity;
            }
        }
        throw new AssertionError("No video screen");
    }

    /** Goes through the video tutorial, if it shows, as a user. */
    static void skipTutorial(final TestHost host, final VideoActivity video)
    {
        while (video.tutorial != null) {
            find(video.tutorial, Button.class).performClick();
            host.run(500);
        }
    }

    void rotate(final VideoActivity video, final String qualifier)
    {
        RuntimeEnvironment.setQualifiers(qualifier);
        video.onConfigurationChanged(new Configuration(video.getResources().getConfiguration()));
        host.run(500);
    }
    @Test
    public void theTappedVideoPlaysWithItsDetailsTutorialAndControls()
    {
        media(60000);
        final VideoActivity video = tapVideo(0, 1);
        final ChannelItem item = MainActivity.getChannelManager().getChannelAt(0).getItem(1);
        assertEquals(1, video.videoIndex);
        assertTrue(player(video).isReady() && player(video).getChildAt(0) instanceof VideoPlayer);
        assertEquals(item.getPostTitle(), text(video, R.id.video_veritcal_fotter_post_text));
        assertEquals(item.getPostAuthor(), text(video, R.id.video_veritcal_fotter_author_name_text));
        assertEquals("Daily News", text(video, R.id.video_vertical_title_textview));

        // The browse tutorial holds the video; its button shows the rotate hint, whose OK lets it play.
        assertNotNull(video.tutorial);
        assertFalse(player(video).isPlaying());
        find(video.tutorial, Button.class).performClick();
        host.run(500);
        assertNotNull(video.tutorial);
        find(video.tutorial, Button.class).performClick();
        host.run(500);
        assertNull(video.tutorial);
        assertTrue(player(video).isPlaying());

        // The play/pause toggle pauses; a tap on the paused video plays it.
        final ToggleButton playPause = (ToggleButton)video.findViewById(R.id.video_button_play_pause);
        playPause.performClick();
        assertFalse(player(video).isPlaying() || playPause.isChecked());
        final View controls = video.findViewById(R.id.video_player_container_controls_superview);
        tap(controls);
        host.run(100);
        assertTrue(player(video).isPlaying());

        // The controls go after five seconds of playing and come back on a touch.
        host.run(5500);
        assertEquals(View.INVISIBLE, controls.getVisibility());
        tap(controls);
        host.run(300);
        assertEquals(View.VISIBLE, controls.getVisibility());

        // The screen is kept on while the video is in front: not under the share screen, again once back.
        final PowerManager.WakeLock screenOn = ReflectionHelpers.getField(video, "wakeLock");
        assertTrue(screenOn.isHeld());
        video.findViewById(R.id.share_button).performClick();
        host.runUntil(() -> host.top() instanceof ShareVideoActivity, 5000);
        assertFalse(screenOn.isHeld());
        host.top().onBackPressed();
        host.runUntil(() -> host.top() == video, 5000);
        assertTrue(screenOn.isHeld());

        // Back: the main screen again; the next video opens with no tutorial.
        video.onBackPressed();
        host.run(500);
        assertTrue(host.top() instanceof MainActivity);
        final VideoActivity second = tapVideo(0, 0);
        assertNull(second.tutorial);
        assertTrue(player(second).isPlaying());
    }

    @Test
    public void aVideoScreenWithoutAChannelItKnowsCloses()
    {
        host.toMainScreen("t-news");
        for (final Intent intent : new Intent[] {new Intent().putExtra("channelId", "no-such-channel"), new Intent()}) {
            final ActivityController<VideoActivity> screen = Robolectric.buildActivity(VideoActivity.class, intent).create();
            assertTrue(screen.get().isFinishing());
            screen.destroy();
        }
    }

    @Test
    public void theStripAndTheEndOfAVideoMoveThroughTheChannel()
    {
        media(12000);
        final VideoActivity video = tapVideo(0, 0);
        skipTutorial(host, video);
        final Channel channel = MainActivity.getChannelManager().getChannelAt(0);

        // The strip shows the channel's videos; the one tapped plays, with its post under the player.
        video.findViewById(R.id.video_view_channel_strip_header_open_close_btn).performClick();
        host.run(100);
        final View strip = video.findViewById(R.id.video_strip_channel_strip_list_view);
        final ViewGroup cells = (ViewGroup)((ViewGroup)strip).getChildAt(0);
        assertTrue(strip.isShown());
        assertEquals(channel.getItemCount(), cells.getChildCount());
        cells.getChildAt(2).performClick();
        host.run(1000);
        assertEquals(2, video.videoIndex);
        assertEquals(channel.getItem(2).getPostTitle(), text(video, R.id.video_veritcal_fotter_post_text));
        host.runUntil(() -> player(video).isPlaying(), 5000);
        // The strip goes five seconds after the change.
        host.run(4500);
        assertFalse(strip.isShown());

        // Continuous play (the default): at the end the next video comes; its stream can't be had, so
        // it is skipped, with a word, and the one after plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource(channel.getItem(3).getVideo().getMediaUrl()), new IOException("No such stream"));
        host.runUntil(() -> video.videoIndex == 4, 30000);
        assertTrue(popups(video), popups(video).contains(video.getString(R.string.video_skipping_to_next)));
        host.runUntil(() -> player(video).isPlaying(), 5000);
        assertEquals(channel.getItem(4).getPostTitle(), text(video, R.id.video_veritcal_fotter_post_text));

        // Without continuous play the video stays at its end.
        AppConfig.getInstance().getUserInfo().setEnabled(SettingKey.USER_CONFIGURATION_CONTINUOUSE, false);
        host.run(14000);
        assertEquals(4, video.videoIndex);
        assertFalse(player(video).isPlaying());
    }

    @Test
    public void landscapeShowsOnlyThePlayerWithNextPreviousHdAndVolume()
    {
        media(60000);
        final AudioManager audio = (AudioManager)RuntimeEnvironment.getApplication().getSystemService(Activity.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        final VideoActivity video = tapVideo(0, 1);

        // Turning the phone closes the tutorial, whose rotate hint then counts as seen.
        assertNotNull(video.tutorial);
        rotate(video, "+land");
        assertNull(video.tutorial);
        assertFalse(MainActivity.getTutorialTracker().shouldShow("30"));
        assertTrue(player(video).isPlaying());
        for (final int id : new int[] {R.id.video_view_vertical_fotter, R.id.video_vertical_title, R.id.video_view_page_control}) {
            assertEquals(View.GONE, video.findViewById(id).getVisibility());
        }
        assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        video.findViewById(R.id.video_player_right_buttons_next_btn).performClick();
        host.runUntil(() -> player(video).isPlaying(), 5000);
        assertEquals(2, video.videoIndex);
        video.findViewById(R.id.video_player_left_buttons_prev_btn).performClick();
        video.findViewById(R.id.video_player_left_buttons_prev_btn).performClick();
        host.runUntil(() -> player(video).isPlaying(), 5000);
        assertEquals(0, video.videoIndex);
        assertEquals(video.channel.getItem(0).getChannelTitle(), text(video, R.id.control_video_player_superview_video_view_title));

        // HD: told, and kept in the user's settings.
        final ToggleButton hd = (ToggleButton)video.findViewById(R.id.video_player_toolbar_hd_button);
        final boolean wasHd = hd.isChecked();
        hd.performClick();
        host.run(100);
        assertTrue(popups(video).contains(video.getString(wasHd ? R.string.popup_notification_hd_disabled : R.string.popup_notification_hd_enabled)));
        assertEquals(!wasHd, AppConfig.getInstance().getUserInfo().isEnabled(SettingKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD));

        // Volume: mute and back, and the bar sets the level.
        final ToggleButton mute = (ToggleButton)video.findViewById(R.id.volume_mute_button);
        mute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(mute.isChecked());
        mute.performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((SeekBar)video.findViewById(R.id.volume_seek)).setProgress(99);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Back to portrait: the details and the dots again, and no next/previous buttons.
        rotate(video, "+port");
        assertTrue(video.findViewById(R.id.video_view_vertical_fotter).isShown() && video.findViewById(R.id.video_view_page_control).isShown());
        assertFalse(video.findViewById(R.id.video_player_right_buttons_next_btn).isShown());
        assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
    }

    @Test
    public void aWebVideoPlaysInItsPageAndFallsBackToItsStream()
    {
        media(12000);
        final VideoActivity video = tapVideo(1, 1);
        skipTutorial(host, video);
        final ChannelItem item = video.channel.getItem(1);
        assertEquals("v-5", item.getVideo().getKey());

        // Video 5 plays in its web page: the page loads, and once it is there the video plays.
        final WebVideoPlayer page = (WebVideoPlayer)player(video).getChildAt(0);
        final ShadowWebView web = shadowOf(page);
        assertEquals(item.getVideo().getWebUrl(), web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        host.run(200);
        assertTrue(player(video).isPlaying());

        // The page fails: the video's stream plays instead.
        web.getWebViewClient().onReceivedError(page, -2, "Host not found", item.getVideo().getWebUrl());
        host.runUntil(() -> player(video).isPlaying(), 5000);
        assertTrue(player(video).getChildAt(0) instanceof VideoPlayer);
    }

    @Test
    public void videoActionsReachTheBackendAndTheCellAViewCountsOnceAndThePositionIsKept() throws Exception
    {
        media(60000);
        final VideoActivity video = tapVideo(0, 0);
        skipTutorial(host, video);
        final ChannelItem item = video.channel.getItem(0);
        final View up = video.findViewById(R.id.video_player_left_buttons_thumb_up);
        final View down = video.findViewById(R.id.video_player_left_buttons_thumb_down);
        final View later = video.findViewById(R.id.video_player_right_buttons_watch_later_btn);

        up.performClick();
        host.run(100);
        assertTrue(popups(video).contains(video.getString(R.string.activity_overlay_thumbs_up)));
        assertEquals(1, backendVideo(item).getInt("flags") & 7);
        assertTrue(((Checkable)up).isChecked());
        // Thumbs down takes the thumbs up back; a second tap on watch later takes it off.
        down.performClick();
        later.performClick();
        later.performClick();
        assertEquals(2, backendVideo(item).getInt("flags") & 7);
        assertTrue(!((Checkable)up).isChecked() && ((Checkable)down).isChecked() && !((Checkable)later).isChecked());

        // Past ten seconds of playing, the view is reported, once.
        host.run(16000);
        final TestBackend.Answer views = new TestBackend.Answer();
        AppConfig.getInstance().getApiClient().post("video/view", views, "video", item.getVideo().getKey(), "channel", null);
        assertEquals(2, ((JSONObject)views.await().result).getInt("views"));

        // A swipe to the next video keeps where this one was.
        touch(video.findViewById(R.id.video_player_container_controls_superview), 60, 260);
        host.run(500);
        assertEquals(1, video.videoIndex);
        assertTrue(backendVideo(item).getDouble("position") > 0);

        // Back on the main screen the video's cell shows its thumbs down.
        video.onBackPressed();
        host.run(500);
        final View cell = find(find(main.getWindow().getDecorView(), GridView.class).getChildAt(0), ChannelViewCellVideoItem.class);
        final ImageView indicator = (ImageView)cell.findViewById(R.id.channel_video_cell_author_activity_thumb);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(R.drawable.channel_view_video_cell_indicator_thumb_down, shadowOf(indicator.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void afterTheTrialWithNothingBoughtTheVideoPausesAndThePremiumScreenOpens()
    {
        // The trial began a year ago. The free time counts by the wall clock, which the app time here
        // doesn't move: the test sets how much of today's free time is used.
        final long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        final long free = 5 * 60000L;
        final SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0);
        session.edit().putLong("trial_start", today - 365L * 24 * 3600 * 1000).putLong("free_day", today).putLong("free_used", 0).commit();
        media(600000);
        VideoActivity video = tapVideo(1, 0);
        skipTutorial(host, video);

        // The free time counts from the video's ten-second check to the end of its playback: closing
        // the video screen (which offers premium) ends it, so time spent off the video isn't counted.
        host.run(16000);
        video.onBackPressed();
        host.run(500);
        host.top().onBackPressed();
        session.edit().putLong("free_used", free - 1000).commit();
        host.run(30000);
        video = tapVideo(1, 0);
        host.run(2000);
        assertTrue(TestHost.describe(host.top()), host.top() == video && player(video).isPlaying());

        // Meanwhile the day's free time is used up: at the ten-second check the video stops and the
        // premium screen opens.
        session.edit().putLong("free_used", free).commit();
        host.runUntil(() -> host.top() instanceof BillingActivity, 20000);
        assertFalse(player(video).isPlaying());

        // Back from the premium screen, still nothing bought: the video stays stopped, and a tap on it
        // asks again.
        host.top().onBackPressed();
        host.run(2000);
        assertTrue(host.top() == video);
        assertFalse(player(video).isPlaying());
        tap(video.findViewById(R.id.video_player_container_controls_superview));
        host.run(500);
        assertTrue(TestHost.describe(host.top()), host.top() instanceof BillingActivity);
        assertFalse(player(video).isPlaying());

        // With the time used up, a video opened from the main screen goes straight to the premium screen.
        host.top().onBackPressed();
        host.run(500);
        video.onBackPressed();
        host.run(500);
        host.top().onBackPressed();
        host.run(500);
        video = tapVideo(1, 1);
        assertTrue(TestHost.describe(host.top()), host.top() instanceof BillingActivity);
        assertFalse(player(video).isPlaying());
    }

    @Test
    public void aTapOnAVideoPausedUntilTheFreeTimeIsUsedUpAsksForPremiumAndDoesNotPlayIt()
    {
        final long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        final SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0);
        session.edit().putLong("trial_start", today - 365L * 24 * 3600 * 1000).putLong("free_day", today).putLong("free_used", 0).commit();
        media(600000);
        final VideoActivity video = tapVideo(1, 0);
        skipTutorial(host, video);
        // Past the ten-second check the free time counts; the user pauses, and it runs out meanwhile.
        host.run(12000);
        video.findViewById(R.id.video_button_play_pause).performClick();
        assertFalse(player(video).isPlaying());

        // A tap on the video offers premium and doesn't play it.
        session.edit().putLong("free_used", 5 * 60000L).commit();
        tap(video.findViewById(R.id.video_player_container_controls_superview));
        assertFalse(player(video).isPlaying());
        host.run(500);
        assertTrue(TestHost.describe(host.top()), host.top() instanceof BillingActivity);
    }
}
