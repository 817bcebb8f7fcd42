/*
 * Starts the app through the splash screen under different conditions and checks what follows: a
 * first start, repeated starts within and after an hour, a stored token the backend rejects, and
 * being offline with the backend unreachable. The expected outcomes are a new account, reused or
 * reloaded startup data, the error dialog, the offline banner, and a retry once connectivity
 * returns. SplashActivity.lastLoadTime is set directly to age the cached data. The helpers count
 * main screens in MainActivity.activeActivities, wait for a showing alert dialog and list the
 * channel manager's titles.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.data.AccountData;
import com.app.data.AppConfig;
import com.app.vodioapp.ui.channel.AppStatus;

import games.tv.magazine.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    /** First start: a new account, billing unpaid, the picker (skipped); later starts reuse data under an hour old. */
    @Test
    public void firstStartThenDataReusedForAnHour()
    {
        final TestHost host = new TestHost();
        // With no topics given, the picker is skipped and the default five channels are set up.
        host.toMainScreen();
        assertNotNull(AppConfig.getAccount().getAccount());
        assertFalse(MainActivity.getSession().isPremium());
        assertEquals(Arrays.asList("Daily News", "Music Videos", "Sports Highlights", "Funny Clips", "Tech Today"), channels());
        final AccountData first = SplashActivity.getCachedData();

        toMainAgain(host);
        // A second start within the hour keeps the very same cached object.
        assertSame(first, SplashActivity.getCachedData());

        // 3600001 ms is one hour plus a millisecond, just past the reuse window, so the next start
        // reloads.
        SplashActivity.lastLoadTime = new Date(System.currentTimeMillis() - 3600001L);
        toMainAgain(host);
        assertNotSame(first, SplashActivity.getCachedData());
        assertEquals(5, channels().size());
    }

    /** The backend refuses the startup data: the communication error; its OK closes the splash. */
    @Test
    public void refusalShowsTheCommunicationError()
    {
        final TestHost host = new TestHost();
        // commit() writes the unknown token before launch, so the splash sends it on its first
        // request.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("token", "unknown-account").commit();
        host.launch();
        final AlertDialog dialog = awaitDialog(host);
        // The message is the communication_failed string followed directly by the backend's own
        // text.
        assertEquals(app.getString(R.string.communication_failed) + "Unknown account", shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.error), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        // No top activity: OK closed the splash and left no screen behind it.
        assertNull(host.top());
    }

    /** Offline, with the backend out of reach: the banner and the error; the connection's return retries. */
    @Test
    public void offlineBannerAndRetryWhenTheConnectionReturns() throws Exception
    {
        final TestHost host = new TestHost();
        final ConnectivityManager network = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline for the app.
        shadowOf(network).setActiveNetworkInfo(null);
        final int closedPort;
        // Port 0 gets a free local port, and the socket is closed on leaving the block, so nothing
        // listens there when the backend is pointed at it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        TestBackend.setServer(app, "http://127.0.0.1:" + closedPort + "/");
        final Activity splash = host.launch();
        final AlertDialog dialog = awaitDialog(host);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(app.getString(R.string.communication_failed)));
        final View banner = splash.findViewById(R.id.no_internet_text);
        assertNotNull(banner);
        // The banner sits two levels under the splash view.
        assertSame(splash.findViewById(R.id.splash_view), ((View)banner.getParent()).getParent());

        // Pointing back at the test backend and reporting Wi-Fi as connected comes before the
        // broadcast, so the retry it triggers succeeds and reaches the picker.
        TestBackend.pointAppAt(app);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.runUntil(() -> host.top() instanceof SelectTopicsActivity, 30000);
        assertFalse(dialog.isShowing());
        assertNull(splash.findViewById(R.id.no_internet_text));
    }

    /** Another start: the splash opens one main screen (above the one there) and closes. */
    private static void toMainAgain(final TestHost host)
    {
        // The count is taken before launch, so the check after it proves exactly one main screen
        // was added.
        final int mains = mainScreens();
        final Activity splash = host.launch();
        host.runUntil(() -> splash.isDestroyed(), 30000);
        host.run(500);
        // On failure, the message describes whatever is on top.
        assertTrue(TestHost.describe(host.top()), host.top() instanceof MainActivity);
        assertEquals(mains + 1, mainScreens());
    }

    private static int mainScreens()
    {
        int count = 0;
        // The list may hold other screens; only MainActivity instances are counted.
        for (final Object screen : MainActivity.activeActivities) {
            count += screen instanceof MainActivity ? 1 : 0;
        }
        return count;
    }

    private static AlertDialog awaitDialog(final TestHost host)
    {
        // The latest dialog is null until one is created, and it must also be showing; the wait
        // allows up to 30000 ms.
        host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> channels()
    {
        final AppStatus status = MainActivity.getChannelManager();
        final List<String> titles = new ArrayList<String>();
        for (int i = 0; i < status.getChannelCount(); i++) {
            titles.add(status.getChannelAt(i).getTitle());
        }
        return titles;
    }
}
