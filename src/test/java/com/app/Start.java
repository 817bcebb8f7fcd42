package com.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SelectTopicsActivity;
import com.app.vodioapp.ui.channel.AppStatus;

import games.tv.magazine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: plays the host's part only and lets the app go on by itself. It starts the backend
 * stand-in on a free loopback port and points the app's server setting at it, registers the
 * billing stand-in (nothing bought) for the store's billing intent, launches the manifest's
 * launcher activity (the manifest's application class is Robolectric's), and runs the main looper
 * while answers come in. It brings up each activity the app starts and closes each one the app
 * finishes, as the system would. In the topic picker it ticks the topics named by -Dtopics (ids or
 * titles, comma-separated) by clicking their cells, then presses Next. For each screen reached it
 * prints what it shows and writes a PNG of its window to target/.
 * Run: mvn -B test -Pstart -Dtopics=t-music,t-news (not part of the default test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    @Test
    public void start() throws Exception
    {
        final TestHost host = new TestHost();
        final Activity splash = host.launch();
        report(splash);
        host.runUntil(() -> host.top() != splash, 30000);
        if (host.top() instanceof SelectTopicsActivity) {
            final Activity picker = host.top();
            host.runUntil(() -> picker.findViewById(R.id.select_topic_root_layout).getVisibility() == View.VISIBLE, 10000);
            host.run(400);
            final List<String> offered = new ArrayList<String>();
            final List<String> ticked = new ArrayList<String>();
            final List<String> refused = new ArrayList<String>();
            host.pickTopics(picker, Arrays.asList(System.getProperty("topics", "").split(",")), offered, ticked, refused);
            System.out.println("screen: SelectTopicsActivity (topic picker)");
            System.out.println("  topics offered: " + String.join(", ", offered));
            System.out.println("  ticked: " + (ticked.isEmpty() ? "(none)" : String.join(", ", ticked)));
            if (!refused.isEmpty()) {
                System.out.println("  refused (at most 5): " + String.join(", ", refused));
            }
            host.run(1900);
            png(picker);
            final TextView next = (TextView)picker.findViewById(R.id.select_topic_next_btn);
            System.out.println("  pressing: " + next.getText());
            next.performClick();
            host.runUntil(() -> host.top() instanceof MainActivity, 30000);
        }
        final Activity main = host.top();
        if (!(main instanceof MainActivity)) {
            throw new AssertionError("The app did not reach the main screen: " + TestHost.describe(main));
        }
        host.run(300);
        host.runUntil(() -> firstChannelLoaded(), 20000, false);
        host.run(300);
        report(main);
    }

    // --- what a screen shows ------------------------------------------------------------------

    private static boolean firstChannelLoaded()
    {
        final AppStatus status = MainActivity.getChannelManager();
        return status != null && status.getChannelCount() > 0 && status.getChannelAt(0).getItemCount() > 0;
    }

    /** The titles of the video cells on screen, in layout order. */
    private static void shownTitles(final android.view.View view, final List<String> titles)
    {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view.getId() == games.tv.magazine.R.id.channel_video_cell_video_title_text) {
            titles.add(((android.widget.TextView)view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup)view).getChildCount(); i++) {
                shownTitles(((android.view.ViewGroup)view).getChildAt(i), titles);
            }
        }
    }

    private void report(final Activity activity) throws Exception
    {
        if (activity instanceof MainActivity) {
            final AppStatus status = MainActivity.getChannelManager();
            final List<String> channels = new ArrayList<String>();
            for (int i = 0; status != null && i < status.getChannelCount(); i++) {
                channels.add(status.getChannelAt(i).getTitle());
            }
            System.out.println("screen: MainActivity (channels)");
            System.out.println("  channels: " + String.join(", ", channels));
            if (!channels.isEmpty()) {
                final List<String> videos = new ArrayList<String>();
                shownTitles(activity.getWindow().getDecorView(), videos);
                System.out.println("  videos shown on the first page: " + (videos.isEmpty() ? "(none loaded)" : String.join(", ", videos)));
            }
        }
        else {
            System.out.println("screen: " + TestHost.describe(activity));
        }
        png(activity);
    }

    private static void png(final Activity activity) throws Exception
    {
        final View window = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        final File file = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  window: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
