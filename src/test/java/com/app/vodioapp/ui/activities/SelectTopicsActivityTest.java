/*
 * Launches the app, waits until the topic picker shows, and checks that its pager and row of dots
 * stay in step in both directions. It checks that at most five topics can be ticked and that Next
 * seeds the main screen's channels from the ticked topics. The host's pickTopics does the ticking
 * and fills one list with the titles it ticked and one with those refused. dotImage reads which
 * drawable resource a dot was created from, which tells whether that dot is selected.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.TestHost;
import com.app.vodioapp.ui.channel.AppStatus;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectTopicsActivityTest
{
    /** Pages with the dots in step, at most five ticked, and Next seeds the channels from them. */
    @Test
    public void pagesLimitAndNextSeedTheChannels()
    {
        final TestHost host = new TestHost();
        host.launch();
        // A first launch goes through the splash and on to the picker; the waits allow up to 30000
        // ms, then 10000 ms for its layout to become visible.
        host.runUntil(() -> host.top() instanceof SelectTopicsActivity, 30000);
        final Activity picker = host.top();
        host.runUntil(() -> picker.findViewById(R.id.select_topic_root_layout).getVisibility() == View.VISIBLE, 10000);
        host.run(400);
        final ViewPager pager = (ViewPager)picker.findViewById(R.id.select_topic_activity_pager);
        final ViewGroup dots = (ViewGroup)picker.findViewById(R.id.page_control_linear_layout);
        assertEquals(2, pager.getAdapter().getCount());
        // Two pages but four dots: page 0 goes with dot 1 and page 1 with dot 2, as the steps
        // below show, while dots 0 and 3 are not checked.
        assertEquals(4, dots.getChildCount());
        assertEquals(R.drawable.pager_selected, dotImage(dots, 1));

        // The page change is smooth-scrolled, so the host runs before the dots are read.
        pager.setCurrentItem(1, true);
        host.run(600);
        assertEquals(R.drawable.pager_normal, dotImage(dots, 1));
        assertEquals(R.drawable.pager_selected, dotImage(dots, 2));
        // Tapping a dot turns the pager to that dot's page: dot 1 brings back page 0.
        dots.getChildAt(1).performClick();
        host.run(600);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.pager_selected, dotImage(dots, 1));

        final TextView next = (TextView)picker.findViewById(R.id.select_topic_next_btn);
        assertEquals("Skip", next.getText().toString());
        final List<String> ticked = new ArrayList<String>();
        final List<String> refused = new ArrayList<String>();
        // Six topics are asked for: the first five are ticked, and the sixth is refused with a
        // popup.
        host.pickTopics(picker, Arrays.asList("t-news", "t-music", "t-sports", "t-comedy", "t-tech", "t-movies"), new ArrayList<String>(), ticked, refused);
        assertEquals(Arrays.asList("News", "Music", "Sports", "Comedy", "Tech"), ticked);
        assertEquals(Arrays.asList("Movies"), refused);
        // The latest popup window is that notice, and it must still be showing.
        final PopupWindow toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(toast.isShowing());
        assertEquals(picker.getString(R.string.select_topic_up_to_5_topics), ((TextView)toast.getContentView()).getText().toString());
        // The button reads Skip while nothing is ticked and Next once topics are.
        assertEquals("Next", next.getText().toString());

        next.performClick();
        host.runUntil(() -> host.top() instanceof MainActivity, 30000);
        final AppStatus status = MainActivity.getChannelManager();
        final List<String> channels = new ArrayList<String>();
        for (int i = 0; i < status.getChannelCount(); i++) {
            channels.add(status.getChannelAt(i).getTitle());
        }
        // Seven channels come from five topics, in topic order: News and Music each bring two
        // channels here.
        assertEquals(Arrays.asList("Daily News", "World Report", "Music Videos", "Live Sessions", "Sports Highlights", "Funny Clips", "Tech Today"), channels);
    }

    private static int dotImage(final ViewGroup dots, final int index)
    {
        return shadowOf(((ImageView)dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }
}
