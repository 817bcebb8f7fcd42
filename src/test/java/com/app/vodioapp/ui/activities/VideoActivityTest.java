package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.TestHost;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.ChannelViewCellPlaceHolder;
import com.app.vodioapp.ui.controls.CompositeVideoPlayer;
import com.app.vodioapp.ui.controls.VideoPlayer;

import games.tv.magazine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest
{
    private TestHost host;
    private MainActivity main;

    @Before
    public void setUp()
    {
        host = new TestHost();
    }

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
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                final T found = find(((ViewGroup)view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(final View view)
    {
        final long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    static CompositeVideoPlayer player(final VideoActivity video)
    {
        return (CompositeVideoPlayer)video.findViewById(R.id.video_player_ratio_video_video_player);
    }

    static String text(final VideoActivity video, final int id)
    {
        return ((TextView)video.findViewById(id)).getText().toString();
    }

    /** On the main screen (the news topic: Daily News, World Report), pages to a channel and taps the cell of a video. */
    VideoActivity tapVideo(final int page, final int index)
    {
        if (main == null) {
            main = host.toMainScreen("t-news");
        }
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
                grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
            }
        }
        host.runUntil(() -> host.top() instanceof VideoActivity, 10000);
        final VideoActivity video = (VideoActivity)host.top();
        host.runUntil(() -> player(video).isReady(), 10000);
        host.run(200);
        return video;
    }

    @Test
    public void theTappedVideoPlaysWithItsDetailsTutorialAndControls()
    {
        media(60000);
        final VideoActivity video = tapVideo(0, 1);
        final Channel channel = MainActivity.getChannelManager().getChannelAt(0);
        assertEquals(1, video.videoIndex);
        assertEquals(channel.getItem(1).getPostTitle(), text(video, R.id.video_veritcal_fotter_post_text));
        assertEquals(channel.getItem(1).getPostUrl(), text(video, R.id.video_veritcal_fotter_author_name_text));
        assertEquals("Daily News", text(video, R.id.video_vertical_title_textview));
        assertTrue(player(video).getChildAt(0) instanceof VideoPlayer);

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
        assertFalse(player(video).isPlaying());
        assertFalse(playPause.isChecked());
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

        // Back: the main screen again; a second video opens with no tutorial.
        video.onBackPressed();
        host.run(500);
        assertTrue(host.top() instanceof MainActivity);
        final VideoActivity second = tapVideo(0, 0);
        assertNull(second.tutorial);
        assertTrue(player(second).isPlaying());
    }

    /** Goes through the video tutorial, if it shows, as a user. */
    void skipTutorial(final VideoActivity video)
    {
        while (video.tutorial != null) {
            find(video.tutorial, Button.class).performClick();
            host.run(500);
        }
    }

    static ViewGroup row(final View list)
    {
        return (ViewGroup)((ViewGroup)list).getChildAt(0);
    }

    @Test
    public void theStripAndTheEndOfAVideoMoveThroughTheChannel()
    {
        media(12000);
        final VideoActivity video = tapVideo(0, 0);
        skipTutorial(video);
        final Channel channel = MainActivity.getChannelManager().getChannelAt(0);

        // The strip shows the channel's videos; the one tapped plays, with its post under the player.
        video.findViewById(R.id.video_view_channel_strip_header_open_close_btn).performClick();
        host.run(100);
        final View strip = video.findViewById(R.id.video_strip_channel_strip_list_view);
        assertTrue(strip.isShown());
        assertEquals(channel.getItemCount(), row(strip).getChildCount());
        row(strip).getChildAt(2).performClick();
        host.run(1000);
        assertEquals(2, video.videoIndex);
        assertEquals(channel.getItem(2).getPostTitle(), text(video, R.id.video_veritcal_fotter_post_text));
        host.runUntil(() -> player(video).isPlaying(), 5000);
        // The strip goes five seconds after the change.
        host.run(4500);
        assertFalse(strip.isShown());

        // Continuous play (the default): at the end the next video plays.
        host.runUntil(() -> video.videoIndex == 3, 30000);
        host.runUntil(() -> player(video).isPlaying(), 5000);
        assertEquals(channel.getItem(3).getPostTitle(), text(video, R.id.video_veritcal_fotter_post_text));

        // Without it the video stays at its end.
        com.app.data.AppConfig.getInstance().getUserInfo().setEnabled(com.app.data.SettingKey.USER_CONFIGURATION_CONTINUOUSE, false);
        host.run(14000);
        assertEquals(3, video.videoIndex);
        assertFalse(player(video).isPlaying());
    }

    /** The texts of the popups (the app's toasts) over the screen. */
    static String popups(final android.app.Activity activity)
    {
        final StringBuilder texts = new StringBuilder();
        for (final View window : ((org.robolectric.shadows.ShadowWindowManagerImpl)org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews()) {
            if (window != activity.getWindow().getDecorView()) {
                texts.append(texts(window)).append('|');
            }
        }
        return texts.toString();
    }

    static String texts(final View view)
    {
        if (view instanceof TextView) {
            return ((TextView)view).getText().toString();
        }
        final StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup)view).getChildAt(i)));
        }
        return texts.toString();
    }

    void rotate(final VideoActivity video, final String qualifier)
    {
        RuntimeEnvironment.setQualifiers(qualifier);
        video.onConfigurationChanged(new android.content.res.Configuration(video.getResources().getConfiguration()));
        host.run(500);
    }

    @Test
    public void landscapeShowsOnlyThePlayerWithNextPreviousHdAndVolume()
    {
        media(60000);
        final android.media.AudioManager audio = (android.media.AudioManager)RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 7, 0);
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
        assertTrue((video.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        video.findViewById(R.id.video_player_right_buttons_next_btn).performClick();
        host.runUntil(() -> player(video).isPlaying(), 5000);
        assertEquals(2, video.videoIndex);
        video.findViewById(R.id.video_player_left_buttons_prev_btn).performClick();
        video.findViewById(R.id.video_player_left_buttons_prev_btn).performClick();
        host.runUntil(() -> player(video).isPlaying(), 5000);
        assertEquals(0, video.videoIndex);
        assertEquals(MainActivity.getChannelManager().getChannelAt(0).getItem(0).getChannelTitle(), text(video, R.id.control_video_player_superview_video_view_title));

        // HD: told, and kept in the user's settings.
        final ToggleButton hd = (ToggleButton)video.findViewById(R.id.video_player_toolbar_hd_button);
        assertTrue(hd.isShown());
        final boolean wasHd = hd.isChecked();
        hd.performClick();
        host.run(100);
        assertTrue(popups(video), popups(video).contains(video.getString(wasHd ? R.string.popup_notification_hd_disabled : R.string.popup_notification_hd_enabled)));
        assertEquals(!wasHd, com.app.data.AppConfig.getInstance().getUserInfo().isEnabled(com.app.data.SettingKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD));

        // Volume: mute and back, and the bar sets the level.
        final ToggleButton mute = (ToggleButton)video.findViewById(R.id.volume_mute_button);
        assertTrue(mute.isShown());
        mute.performClick();
        assertEquals(0, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        assertFalse(mute.isChecked());
        mute.performClick();
        assertEquals(7, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
        final android.widget.SeekBar level = (android.widget.SeekBar)video.findViewById(R.id.volume_seek);
        level.setProgress(99);
        assertEquals(audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC), audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));

        // Back to portrait: the details and the dots again, and no next/previous buttons.
        rotate(video, "+port");
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_view_vertical_fotter).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.video_view_page_control).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.video_player_right_buttons_next_btn).getVisibility());
        assertTrue((video.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
        assertTrue(player(video).isPlaying());
    }
}
