package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SelectTopicsActivity;
import com.app.vodioapp.ui.adapter.SelectTopicAdapter;
import com.app.vodioapp.ui.adapter.TopicPagerAdapter;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.TopicItem;
import com.app.vodioapp.ui.controls.SelectTopicItem;

import games.tv.magazine.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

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
    private static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    /** Main-looper time that passes per step (frames, animations and posted tasks run in it). */
    private static final long STEP_MS = 20;

    private final List<ActivityController<? extends Activity>> tasks = new ArrayList<ActivityController<? extends Activity>>();
    private final Set<Activity> stopped = new LinkedHashSet<Activity>();
    private Application app;

    @Test
    public void start() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        TestBackend.pointAppAt(app);
        final PlayStoreBillingService billing = new PlayStoreBillingService();
        final ComponentName billingName = new ComponentName("com.android.vending", PlayStoreBillingService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BILLING_BIND).setPackage("com.android.vending"), billingName, billing);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BILLING_BIND), billingName, billing);

        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        open(launch);
        final Activity splash = top();
        report(splash);

        runUntil(() -> top() != splash, 30000);
        if (top() instanceof SelectTopicsActivity) {
            final Activity picker = top();
            runUntil(() -> picker.findViewById(R.id.select_topic_root_layout).getVisibility() == View.VISIBLE, 10000);
            run(400);
            pickTopics(picker);
            runUntil(() -> top() instanceof MainActivity, 30000);
        }
        final Activity main = top();
        if (!(main instanceof MainActivity)) {
            throw new AssertionError("The app did not reach the main screen: " + describe(main));
        }
        run(300);
        runUntil(() -> firstChannelLoaded(), 20000, false);
        run(300);
        report(main);
    }

    // --- the host: activities the app starts and finishes -------------------------------------

    private Activity top()
    {
        return tasks.isEmpty() ? null : tasks.get(tasks.size() - 1).get();
    }

    private static Class<? extends Activity> launchedClass(final Intent intent)
    {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        }
        catch (ClassNotFoundException e) {
            throw new AssertionError("No activity class " + intent.getComponent().getClassName(), e);
        }
    }

    /** Brings up the activity an intent names above the current one, which pauses and stops. */
    private void open(final Intent intent)
    {
        final ActivityController<? extends Activity> below = tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
        final boolean belowRuns = below != null && !below.get().isFinishing() && !stopped.contains(below.get());
        if (belowRuns) {
            below.pause();
        }
        final ActivityController<? extends Activity> started = Robolectric.buildActivity(launchedClass(intent), intent).setup();
        tasks.add(started);
        idle(100);
        started.windowFocusChanged(true);
        if (belowRuns) {
            below.windowFocusChanged(false).stop();
            stopped.add(below.get());
        }
        System.out.println("> opened " + started.get().getClass().getSimpleName());
    }

    /** Follows what the app did since the last step: activities it started, and those it finished. */
    private void follow()
    {
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() == null) {
                System.out.println("not opened (no activity named): " + next);
                continue;
            }
            open(next);
        }
        boolean closed = false;
        for (final ActivityController<? extends Activity> task : new ArrayList<ActivityController<? extends Activity>>(tasks)) {
            if (task.get().isFinishing()) {
                if (!stopped.remove(task.get())) {
                    task.pause().stop();
                }
                task.destroy();
                tasks.remove(task);
                closed = true;
                System.out.println("> closed " + task.get().getClass().getSimpleName());
            }
        }
        if (closed && !tasks.isEmpty() && stopped.contains(top())) {
            final ActivityController<? extends Activity> back = tasks.get(tasks.size() - 1);
            stopped.remove(back.get());
            back.restart().resume();
            idle(100);
            back.windowFocusChanged(true);
            System.out.println("> back to " + back.get().getClass().getSimpleName());
        }
    }

    /** Main-looper time passes; background answers get a moment to arrive. */
    private static void idle(final long ms)
    {
        for (long passed = 0; passed < ms; passed += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            try {
                Thread.sleep(5);
            }
            catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** One step: the app runs a while, then the host follows what it did. */
    private void step()
    {
        idle(STEP_MS);
        follow();
    }

    private void run(final long ms)
    {
        for (long passed = 0; passed < ms; passed += STEP_MS) {
            step();
        }
    }

    private void runUntil(final BooleanSupplier done, final long realMs)
    {
        runUntil(done, realMs, true);
    }

    private void runUntil(final BooleanSupplier done, final long realMs, final boolean required)
    {
        final long end = System.currentTimeMillis() + realMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                if (required) {
                    throw new AssertionError("The app stopped going on at " + describe(top()));
                }
                return;
            }
            step();
        }
    }

    private static String describe(final Activity activity)
    {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        final String shown = dialog != null && dialog.isShowing() ? " with the dialog \"" + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage() + "\"" : "";
        return (activity == null ? "no screen" : activity.getClass().getSimpleName()) + shown;
    }

    // --- the topic picker, as a user ---------------------------------------------------------

    private void pickTopics(final Activity picker) throws Exception
    {
        final Set<String> wanted = new LinkedHashSet<String>();
        for (final String name : System.getProperty("topics", "").split(",")) {
            if (!name.trim().isEmpty()) {
                wanted.add(name.trim().toLowerCase());
            }
        }
        final ViewPager pager = (ViewPager)picker.findViewById(R.id.select_topic_activity_pager);
        final TopicPagerAdapter pages = (TopicPagerAdapter)pager.getAdapter();
        final ViewGroup dots = (ViewGroup)picker.findViewById(R.id.page_control_linear_layout);
        final List<String> offered = new ArrayList<String>();
        final List<String> ticked = new ArrayList<String>();
        final List<String> refused = new ArrayList<String>();
        for (int page = 0; page < pages.getCount(); page++) {
            if (pager.getCurrentItem() != page) {
                // Dot page + 1: the page control keeps a hidden dot at each end.
                if (page + 2 < dots.getChildCount()) {
                    dots.getChildAt(page + 1).performClick();
                }
                else {
                    pager.setCurrentItem(page, true);
                }
                run(600);
            }
            for (final SelectTopicItem cell : cells(picker.getWindow().getDecorView(), pages.getPageAt(page), new ArrayList<SelectTopicItem>())) {
                final String title = ((TextView)cell.findViewById(R.id.select_topic_text)).getText().toString();
                final TopicItem topic = topicOf(cell);
                offered.add(title + " (" + topic.getTopic().getId() + ")");
                if (wanted.contains(title.toLowerCase()) || wanted.contains(topic.getTopic().getId().toLowerCase())) {
                    cell.performClick();
                    run(100);
                    (topic.isSelected() ? ticked : refused).add(title);
                }
            }
        }
        System.out.println("screen: SelectTopicsActivity (topic picker), " + pages.getCount() + " page(s)");
        System.out.println("  topics offered: " + String.join(", ", offered));
        System.out.println("  ticked: " + (ticked.isEmpty() ? "(none)" : String.join(", ", ticked)));
        if (!refused.isEmpty()) {
            System.out.println("  refused (at most 5): " + String.join(", ", refused));
        }
        if (pager.getCurrentItem() != 0) {
            dots.getChildAt(1).performClick();
        }
        run(2500);
        png(picker);
        final TextView next = (TextView)picker.findViewById(R.id.select_topic_next_btn);
        System.out.println("  pressing: " + next.getText());
        next.performClick();
    }

    /** The topic cells of one page, in their order. */
    private static List<SelectTopicItem> cells(final View view, final SelectTopicAdapter page, final List<SelectTopicItem> found)
    {
        if (view instanceof SelectTopicItem && view.getParent() instanceof GridView && ((GridView)view.getParent()).getAdapter() == page) {
            found.add((SelectTopicItem)view);
        }
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                cells(((ViewGroup)view).getChildAt(i), page, found);
            }
        }
        return found;
    }

    /** The topic a cell stands for (the cell shows its title only). */
    private static TopicItem topicOf(final SelectTopicItem cell) throws Exception
    {
        final Field model = SelectTopicItem.class.getDeclaredField("model");
        model.setAccessible(true);
        return (TopicItem)model.get(cell);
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
            System.out.println("screen: " + describe(activity));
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
