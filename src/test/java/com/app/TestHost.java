package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;
import com.app.data.ApiClient;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.SelectTopicsActivity;
import com.app.vodioapp.ui.activities.TestState;
import com.app.vodioapp.ui.adapter.SelectTopicAdapter;
import com.app.vodioapp.ui.adapter.TopicPagerAdapter;
import com.app.vodioapp.ui.channel.TopicItem;
import com.app.vodioapp.ui.controls.SelectTopicItem;

import games.tv.magazine.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Test helper playing the host's part: the backend and billing stand-ins, the app's activities
 * brought up as the app starts them and closed as it finishes them, and the main looper run while
 * answers come in.
 */
public final class TestHost
{
    private static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    /** Main-looper time that passes per step (frames, animations and posted tasks run in it). */
    private static final long STEP_MS = 20;

    private final List<ActivityController<? extends Activity>> tasks = new ArrayList<ActivityController<? extends Activity>>();
    private final Set<Activity> stopped = new LinkedHashSet<Activity>();
    private final Application app = RuntimeEnvironment.getApplication();
    public final PlayStoreBillingService billing = new PlayStoreBillingService();

    /** A first start: no state left from an earlier test, the stand-ins in place. */
    public TestHost()
    {
        TestState.reset();
        // Frames come as the clock moves, as on a device (an endless spinner keeps no idle looper busy).
        ShadowChoreographer.setPaused(true);
        TestBackend.pointAppAt(app);
        final ComponentName billingName = new ComponentName("com.android.vending", PlayStoreBillingService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(BILLING_BIND).setPackage("com.android.vending"), billingName, billing);
    }

    /** Opens the manifest's launcher activity. */
    public Activity launch()
    {
        final Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        open(launch);
        return top();
    }

    /** From the launcher to the main screen, ticking the topics named (ids) in the picker. */
    public MainActivity toMainScreen(final String... topics)
    {
        final Activity splash = launch();
        runUntil(() -> top() != splash, 30000);
        if (top() instanceof SelectTopicsActivity) {
            final Activity picker = top();
            runUntil(() -> picker.findViewById(R.id.select_topic_root_layout).getVisibility() == View.VISIBLE, 10000);
            run(400);
            pickTopics(picker, java.util.Arrays.asList(topics), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
            picker.findViewById(R.id.select_topic_next_btn).performClick();
            runUntil(() -> top() instanceof MainActivity, 30000);
        }
        if (!(top() instanceof MainActivity)) {
            throw new AssertionError("The app did not reach the main screen: " + describe(top()));
        }
        run(500);
        return (MainActivity)top();
    }

    // --- the host: activities the app starts and finishes -------------------------------------

    public Activity top()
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
    public void open(final Intent intent)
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
    public void follow()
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

    /**
     * Main-looper time passes. Before each step the app's requests and picture loads sent so far are
     * answered (the answers wait on the main looper), as on a device whose network is quick next
     * to its frames: what a test sees after some app time does not hang on the machine's speed.
     */
    public static void idle(final long ms)
    {
        for (long passed = 0; passed < ms; passed += STEP_MS) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        }
    }

    private static void settle()
    {
        try {
            final Field requests = ApiClient.class.getDeclaredField("requests");
            final Field pictures = ApiClient.class.getDeclaredField("pictures");
            requests.setAccessible(true);
            pictures.setAccessible(true);
            // One request at a time: a task queued now runs once those before it are answered.
            ((ExecutorService)requests.get(null)).submit(() -> { }).get(30, TimeUnit.SECONDS);
            final ThreadPoolExecutor loads = (ThreadPoolExecutor)pictures.get(null);
            final long end = System.currentTimeMillis() + 30000;
            while ((loads.getActiveCount() > 0 || !loads.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                Thread.sleep(1);
            }
            // Other work off the main thread (the store's product task) gets a moment too.
            Thread.sleep(5);
        }
        catch (ReflectiveOperationException | InterruptedException | ExecutionException | TimeoutException e) {
            throw new AssertionError("The app's requests were not answered", e);
        }
    }

    /** One step: the app runs a while, the host follows what it did, the screen in front moves on as a drawn frame would. */
    public void step()
    {
        idle(STEP_MS);
        follow();
        final Activity top = top();
        if (top != null) {
            scroll(top.getWindow().getDecorView());
            // The screen's focus is the view its window focused (a field the user tapped into).
            shadowOf(top).setCurrentFocus(top.getWindow().getDecorView().findFocus());
        }
    }

    /** Views that move by scrolling (drawer, pager, strips) go on only as they draw: a frame's scroll step. */
    private static void scroll(final View view)
    {
        if (view.getVisibility() == View.VISIBLE) {
            view.computeScroll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
                scroll(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    public void run(final long ms)
    {
        for (long passed = 0; passed < ms; passed += STEP_MS) {
            step();
        }
    }

    public void runUntil(final BooleanSupplier done, final long ms)
    {
        runUntil(done, ms, true);
    }

    /** Steps until done holds; gives up once ms of app time and of real time have both passed. */
    public void runUntil(final BooleanSupplier done, final long ms, final boolean required)
    {
        final long end = System.currentTimeMillis() + ms;
        for (long passed = 0; !done.getAsBoolean(); passed += STEP_MS) {
            if (passed >= ms && System.currentTimeMillis() > end) {
                if (required) {
                    throw new AssertionError("The app stopped going on at " + describe(top()));
                }
                return;
            }
            step();
        }
    }

    public static String describe(final Activity activity)
    {
        final String shown = dialogText();
        return (activity == null ? "no screen" : activity.getClass().getSimpleName()) + (shown == null ? "" : " with the dialog \"" + shown + "\"");
    }

    /** The dialog shown ("title: message", or the message alone), or null. */
    public static String dialogText()
    {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        final CharSequence title = shadowOf(dialog).getTitle();
        return (title == null || title.length() == 0 ? "" : title + ": ") + shadowOf(dialog).getMessage();
    }

    // --- the topic picker, as a user ---------------------------------------------------------

    /**
     * Goes through the picker's pages by their dots and clicks the cells of the topics wanted (ids or
     * titles); fills what was offered, ticked and refused.
     */
    public void pickTopics(final Activity picker, final Collection<String> names, final List<String> offered, final List<String> ticked, final List<String> refused)
    {
        final Set<String> wanted = new LinkedHashSet<String>();
        for (final String name : names) {
            wanted.add(name.trim().toLowerCase());
        }
        final ViewPager pager = (ViewPager)picker.findViewById(R.id.select_topic_activity_pager);
        final TopicPagerAdapter pages = (TopicPagerAdapter)pager.getAdapter();
        final ViewGroup dots = (ViewGroup)picker.findViewById(R.id.page_control_linear_layout);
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
        if (pager.getCurrentItem() != 0) {
            dots.getChildAt(1).performClick();
        }
        run(600);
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
    private static TopicItem topicOf(final SelectTopicItem cell)
    {
        try {
            final Field model = SelectTopicItem.class.getDeclaredField("model");
            model.setAccessible(true);
            return (TopicItem)model.get(cell);
        }
        catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
