/*
 * Runs the channel-browsing screen: a pager of channel pages, a header that also switches channels
 * when swiped, a quick-navigation pop-up, a side drawer and an ad banner. It also keeps
 * process-wide static state that other screens read: the current account, the AppStatus channel
 * state, the session, the ad controller, the tutorial tracker and the registry of managed
 * activities. Most of the work happens in onResume, which reloads the account from
 * SplashActivity's cache, rebuilds AppStatus and the pager when the account changed or after
 * onCreate, then shows the pending channel and opens either a pending channel or the latest
 * channel. Other screens register through setCurrentActivity and clearCurrentActivity, so
 * pauseCurrentActivity and resumeCurrentActivity can turn the front screen's swiping off and on.
 * Activity results are passed on to every registered ActivityResultListener.
 */
package com.app.vodioapp.ui.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.analytics.Analytics;
import com.app.common.ActivityCallbacks;
import com.app.common.ActivityResultListener;
import com.app.common.AppRater;
import com.app.common.Callback;
import com.app.model.Account;
import com.app.data.AccountData;
import com.app.data.AccountEntry;
import com.app.model.AccountType;
import com.app.data.ApiClient;
import com.app.data.AppConfig;
import com.app.data.AppSession;
import com.app.net.Connectivity;
import com.app.net.ConnectivityListener;
import com.app.notification.NotificationsManager;
import com.app.vodioapp.ui.action.AlertDialogBuilder;
import com.app.vodioapp.ui.action.OverlayManager;
import com.app.vodioapp.ui.adapter.ChannelsPagerAdapter;
import com.app.vodioapp.ui.adapter.ProfileRefreshListener;
import com.app.vodioapp.ui.channel.AdController;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelListener;
import com.app.vodioapp.ui.channel.ChannelRepository;
import com.app.vodioapp.ui.channel.ChannelsPagerCallbacks;
import com.app.vodioapp.ui.channel.NetworkAwareListener;
import com.app.vodioapp.ui.channel.TutorialTracker;
import com.app.vodioapp.ui.controls.ChannelsHeaderView;
import com.app.vodioapp.ui.controls.ChannelsQuickNavigationView;
import com.app.vodioapp.ui.controls.ChannelsViewPager;
import com.app.vodioapp.ui.controls.NoInternetView;
import com.app.vodioapp.ui.controls.OptionsControl;
import com.app.vodioapp.ui.controls.QuickNavigationButton;
import com.app.vodioapp.ui.controls.ShowcaseOverlay;
import com.app.vodioapp.ui.listener.ChannelChangeListener;
import com.app.vodioapp.ui.listener.ChannelLoadListener;
import com.app.vodioapp.ui.listener.DrawerCallbacks;
import com.app.vodioapp.ui.listener.FragmentListener;
import com.app.vodioapp.ui.listener.ManagedActivity;
import com.app.vodioapp.ui.listener.OverlayListener;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.facebook.Settings;
import com.reporting.log.Logger;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements DrawerLayout.DrawerListener, ActivityCallbacks, ConnectivityListener, NetworkAwareListener, ChannelListener, ChannelsPagerCallbacks, ManagedActivity, FragmentListener, ChannelLoadListener, DrawerCallbacks, ChannelChangeListener {
	/**
	 * Static so getPagerAdapter can reach it from anywhere; it stays null until the first onResume
	 * that sets up the pager.
	 */
	static ChannelsViewPager viewPager;
	/**
	 * Every listener here receives each onActivityResult of any MainActivity instance, since the
	 * list is static.
	 */
	private static List resultListeners = new ArrayList();
	private static AppSession appSession;
	/**
	 * Replaced from SplashActivity's cache on every resume; null before that and after
	 * clearSessionState.
	 */
	static AccountData currentAccount = null;
	/**
	 * Channel state for the current account, created in onResume when the account first appears or
	 * changes.
	 */
	private static AppStatus appStatus = null;
	private static TutorialTracker tutorialTracker = null;
	private static AdController adManager = null;
	/**
	 * The managed screen in front; set on create, start and resume, and cleared on pause and stop
	 * only if it is still this one.
	 */
	private static ManagedActivity currentActivity;
	private static ChannelRepository channelRepository;
	/**
	 * Each activity passed to setCurrentActivity, held once; finishAll finishes them all.
	 */
	static List activeActivities = new ArrayList();
	/**
	 * True from the start of showQuickNavigation until onQuickNavigationReady, so a second tap
	 * cannot open the pop-up twice.
	 */
	boolean quickNavigationBusy;
	QuickNavigationButton quickNavigationButton;
	ChannelsHeaderView mainHeaderView;
	ChannelsHeaderView secondaryHeaderView;
	/**
	 * Screen bounds of the main header, measured lazily on the first touch and dropped on a
	 * configuration change so they are measured again.
	 */
	private Rect headerViewRect;
	/**
	 * While false, dispatchTouchEvent returns false for every touch, so nothing on this screen
	 * reacts.
	 */
	private boolean swipeEnabled = false;
	/**
	 * -1 means no touch-down has been recorded inside the header.
	 */
	private float touchStartX = -1, touchEndX = -1;
	/**
	 * Minimum horizontal travel, in touch-event pixels, for a header swipe to change the page.
	 */
	private static int swipeThreshold = 70;
	DrawerLayout drawerLayout;
	View leftDrawer;
	private OptionsControl optionsControl;
	private OverlayManager overlayManager;
	/**
	 * Channel restored from the saved state's front_channel_id; showPendingChannel shows it once
	 * and then clears it.
	 */
	private Channel frontChannel;
	/**
	 * True from onCreate until the end of the following onResume, which forces the pager to be set
	 * up even when the account did not change.
	 */
	private boolean restoring;
	ShowcaseOverlay tutorialOverlay;
	/**
	 * The options menu's profile row, told on every resume since the profile screens opened over
	 * this one may have signed the user in or out.
	 */
	private ProfileRefreshListener profileRefreshListener;
	/**
	 * When true, the next onResume clears it and opens BillingActivity if the session reports
	 * billing as available.
	 */
	public static Boolean openBillingOnResume = false;

	/**
	 * Pauses the front managed screen, which turns off its swiping, before the add-channel screen
	 * opens.
	 */
	public void onAddChannel(View v) {
		pauseCurrentActivity();
		Intent intent = new Intent(getBaseContext(), AddChannelActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void onSearch(View v) {
		pauseCurrentActivity();
		Intent intent = new Intent(getBaseContext(), SearchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Returns true only when AppStatus had changes. In that case the pager gets a fresh adapter,
	 * this activity is added again as a listener, and the pending channel is shown. Without
	 * changes, a selected channel is shown if there is one, and false is returned. When AppStatus
	 * is null, only the first-page check below runs.
	 */
	private boolean rebuildPagerIfNeeded() {
		if (appStatus != null) {
			if (appStatus.hasChanges()) {
				// A quick-navigation view built for the old adapter is removed, so the next open
				// inflates a new one.
				removeQuickNavigationView();
				ChannelsPagerAdapter adapter = new ChannelsPagerAdapter(getSupportFragmentManager());
				viewPager.setAdapter(adapter);
				appStatus.addListener(this);
				showPendingChannel();
				// Cleared after showing, so the next call does not rebuild again.
				appStatus.clearChanges();
				return true;
			}

			if (appStatus.getSelectedChannel() != null) {
				showPendingChannel();
			}
			appStatus.clearChanges();
		}

		// With no rebuild, a channel picked on another screen is shown whatever the page; any other
		// pending channel only while the pager is still on its first page. This keeps a page the
		// user has already moved to.
		if (viewPager != null && viewPager.getCurrentItem() == 0) {
			showPendingChannel();
		}

		return false;
	}

	/**
	 * Detaches the quick-navigation pop-up from its parent; does nothing if it is absent or has no
	 * parent.
	 */
	private void removeQuickNavigationView() {
		ChannelsQuickNavigationView v = (ChannelsQuickNavigationView) findViewById(R.id.channels_quick_navigation_view);
		if (v != null) {
			ViewParent vp = v.getParent();
			if (vp != null) {
				ViewGroup vg = (ViewGroup) vp;
				vg.removeView(v);
			}
		}
	}
	
	private void showTutorials()
	{
		// Shows the browse-channels tutorial only once
		if (tutorialTracker.shouldShow("10"))
		{
			// Marked before the overlay is built, so even if a later step throws (callers catch
			// it) the tutorial is not offered again.
			tutorialTracker.markShown("10");
			tutorialOverlay = new ShowcaseOverlay(getBaseContext());
			tutorialOverlay.setTitle(getBaseContext().getString(R.string.tutorial_this_is_how_you));
			tutorialOverlay.setButtonText(getBaseContext().getString(R.string.tutorial_next_btn));
			
			LayoutInflater inflater = LayoutInflater.from(getBaseContext());
			View control = inflater.inflate(R.layout.control_tutrial_browse_channels, null);
			tutorialOverlay.dismiss(control);
			tutorialOverlay.setListener(new CustomizeChannelsTutorialStep(this));
			
			// The overlay is added to the window's topmost view, so it covers the whole screen.
			View rootView = findViewById(R.id.layoutFragmentContainer).getRootView();
			((ViewGroup)rootView).addView(tutorialOverlay);
			
			// Fades the overlay in over 300 ms.
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setDuration(300L);
			tutorialOverlay.startAnimation(animation);
		}
	}

	/**
	 * Picks one channel in priority order: the AppStatus selected channel, then the restored
	 * frontChannel (used once and cleared), then the default channel. For example, after a restore
	 * with no selection, frontChannel is shown and the next call falls through to the default
	 * channel. The selected channel is not cleared here.
	 */
	private void showPendingChannel() {
		if (appStatus.getSelectedChannel() != null) {
			showChannel(appStatus.getSelectedChannel());
		} else if (frontChannel != null) {
			showChannel(frontChannel);
			frontChannel = null;
		} else if (appStatus.getDefaultChannel() != null) {
			showChannel(appStatus.getDefaultChannel());
		}
	}

	/**
	 * Fades the loading bar out over 200 ms; HideOnAnimationEndListener receives the end of the
	 * fade.
	 */
	final void hideLoadingBar() {
		View view = findViewById(R.id.loading_progress_bar);
		if (view != null) {
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(200L);
			view.startAnimation(fadeOut);
			fadeOut.setAnimationListener(new HideOnAnimationEndListener(view));
		}
	}

	/**
	 * Returns the first linked account of the given type, skipping entries without an account, or
	 * null if none matches; currentAccount must already be set.
	 */
	public static Account findLinkedAccount(AccountType accountType) {
		for (AccountEntry entry : (List<AccountEntry>) currentAccount.getLinkedAccounts().getItems()) {
			Account account = entry.getAccount();
			if (account != null) {
				if (account.getType() == accountType) {
					return account;
				}
			}
		}

		return null;
	}

	public static AdController getAdManager() {
		return adManager;
	}

	public static void initSession(Context ctx) {
		MainActivity.appSession = new AppSession(ctx);
	}

	/**
	 * Replaces the ad controller; onResume calls this whenever the account is unchanged.
	 */
	public static void initAdManager(Context context, AccountData account) {
		MainActivity.adManager = new AdController(context, account);
	}

	/**
	 * initSession must have run first, since this dereferences appSession.
	 */
	public static void setSessionAccount(AccountData data) {
		MainActivity.appSession.setAccount(data);
	}

	/**
	 * Makes the activity the front one and adds it to activeActivities only if it is not already
	 * there, checked with equals.
	 */
	public static void setCurrentActivity(ManagedActivity activity) {
		MainActivity.currentActivity = activity;
		if (activeActivities.indexOf(activity) < 0) {
			activeActivities.add(activity);
		}
	}

	/**
	 * Callers pass whether the network is connected. With false, the shared NoInternetView is
	 * attached to the pager container; with true, it is detached.
	 */
	private void setNoInternetVisible(boolean visible) {
		RelativeLayout v = (RelativeLayout) findViewById(R.id.main_activity_pager_container);
		NoInternetView noConnectivity = NoInternetView.getInstance(getBaseContext());

		if (!visible) {
			if (v != null && noConnectivity != null) {
				noConnectivity.attachTo(v);
			}
		} else {
			if (noConnectivity != null) {
				noConnectivity.detach();
			}
		}
	}

	public static AccountData getCurrentAccount() {
		return MainActivity.currentAccount;
	}

	/**
	 * Does nothing until the pager exists. The tutorial check is posted to run after the current
	 * message, once the page change has been made.
	 */
	private void showChannel(Channel channel) {
		if (viewPager != null) {
			viewPager.showChannel(channel);
			new Handler().post(new ShowTutorialsTask(this));
		}
	}

	/**
	 * Clears the front screen only if it is still this activity, so a screen that became current
	 * in the meantime is kept.
	 */
	public static void clearCurrentActivity(ManagedActivity activity) {
		if (MainActivity.currentActivity != null) {
			if (MainActivity.currentActivity.equals(activity)) {
				MainActivity.currentActivity = null;
			}

		}
	}

	/**
	 * The removal from activeActivities runs later through RemoveActivityTask, posted to the
	 * calling thread's looper.
	 */
	public static void removeActivity(ManagedActivity activity) {
		if (activeActivities != null) {
			Handler handler = new Handler();
			handler.post(new RemoveActivityTask(activity));
		}
	}

	public static ApiClient getApiClient() {
		return AppConfig.getInstance().getApiClient();
	}

	/**
	 * May return null before the first account load and after clearSessionState.
	 */
	public static AppStatus getChannelManager() {
		return appStatus;
	}

	public static TutorialTracker getTutorialTracker() {
		return MainActivity.tutorialTracker;
	}

	/** The layout of the welcome message in the message feed. */
	public static int welcomeLayoutId = R.layout.control_message_welcome;

	/** On a Samsung device the message feed welcomes the user with the Samsung welcome card. */
	public static void applySamsungSettings() {
		MainActivity.welcomeLayoutId = R.layout.control_message_welcome_samsung;
	}

	/**
	 * If the session has no account and one is loaded, the account is given to the session first;
	 * this returns null until initSession has run.
	 */
	public static AppSession getSession() {
		if (MainActivity.appSession != null && !MainActivity.appSession.hasAccount()) {
			if (MainActivity.currentAccount != null) {
				MainActivity.appSession.setAccount(MainActivity.currentAccount);
			}
		}

		return appSession;
	}

	public static ManagedActivity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * Every registered ManagedActivity must be an Activity for this cast; the registry is emptied
	 * afterwards.
	 */
	public static void finishAll() {
		for (Object activity : activeActivities) {
			Activity currentActivity = (Activity) activity;
			currentActivity.finish();
		}

		activeActivities.clear();
	}

	/**
	 * The front screen must also implement NetworkAwareListener; for MainActivity, markPaused
	 * turns swiping off.
	 */
	public static void pauseCurrentActivity() {
		ManagedActivity activity = MainActivity.currentActivity;
		if (activity != null) {
			NetworkAwareListener networkAwareActivity = (NetworkAwareListener) activity;
			networkAwareActivity.markPaused();
		}
	}

	public static void resumeCurrentActivity() {
		ManagedActivity activity = MainActivity.currentActivity;
		if (activity != null) {
			NetworkAwareListener networkAwareActivity = (NetworkAwareListener) activity;
			networkAwareActivity.markResumed();
		}
	}

	public static ChannelsPagerAdapter getPagerAdapter() {
		return viewPager != null ? viewPager.getPagerAdapter() : null;
	}

	/**
	 * Created on first use and reused for the rest of the process.
	 */
	public static ChannelRepository getChannelRepository() {
		if (channelRepository == null) {
			channelRepository = new ChannelRepository();
		}

		return channelRepository;
	}

	/**
	 * With appStatus null and an account present, the next MainActivity resume builds a new
	 * AppStatus and sets up the pager again.
	 */
	public static void clearSessionState() {
		currentAccount = null;
		appStatus = null;
	}

	public static void logMemoryUsage() {
		long freeSize = 0;
		long usedSize = -1;
		try {
			Runtime info = Runtime.getRuntime();
			freeSize = info.freeMemory();
			usedSize = info.totalMemory() - freeSize;
		} catch (Exception e) {
		}

		new StringBuilder("memory usedSize = ")
			.append(usedSize / 1048576L)
			.append("MB freeSize ")
			.append(freeSize / 1048576L);
	}

	public static boolean isTestMode() {
		return false;
	}

	@Override
	public final boolean addActivityResultListener(ActivityResultListener listener) {
		// Returns the result of List.add, which for this list is true.
		return resultListeners.add(listener);
	}

	@Override
	public final boolean removeActivityResultListener(ActivityResultListener listener) {
		return resultListeners.remove(listener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Iterates over a copy, so listeners may add or remove themselves during the callback
		// without a ConcurrentModificationException. An exception from one listener is swallowed,
		// so the remaining listeners still run before super.
		for (Object entry : new ArrayList(resultListeners)) {
			try {
				ActivityResultListener listener = (ActivityResultListener) entry;
				listener.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void markPaused() {
		swipeEnabled = false;
	}

	@Override
	public final void markResumed() {
		swipeEnabled = true;
	}

	/**
	 * Reads the display size with getSize and falls back to getWidth and getHeight where getSize
	 * is missing (NoSuchMethodError). In any orientation other than portrait, the banner is hidden
	 * when the height converts to under 400 dp. For example, a landscape height that converts to
	 * 360 dp hides it.
	 */
	private void updateAdBanner() {
		int actualHeight;
		int actualWidth;
		LinearLayout.LayoutParams adLayoutParams;

		Display display = getWindowManager().getDefaultDisplay();
		try {
			Point size = new Point();
			display.getSize(size);
			actualWidth = size.x;
			actualHeight = size.y;
		} catch (NoSuchMethodError e) {
			actualWidth = display.getWidth();
			actualHeight = display.getHeight();
		}

		// No banner in landscape when the screen is too short
		boolean visible = true;
		int orientation = getResources().getConfiguration().orientation;
		if (orientation != Configuration.ORIENTATION_PORTRAIT && DisplayUtils.pxToDp(actualHeight, getBaseContext()) < 400) {
			visible = false;
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.main_activity_ad_bg);
		// The banner view is removed before it is added again; a view that still has a parent
		// would make addView throw when this runs again on a later resume or rotation.
		adLayout.removeAllViews();

		if (visible) {
			View adBanner = adManager.getBannerView();
			if (adBanner != null) {
				adLayout.setVisibility(View.VISIBLE);
				// The height is the controller's banner height converted to pixels for this
				// display.
				adLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(MainActivity.adManager.getBannerHeight(), this));
				adLayout.setLayoutParams(adLayoutParams);
				adLayout.addView(adBanner);
			} else {
				adLayout.setVisibility(View.GONE);
			}
		} else {
			adLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!swipeEnabled) {
			return false;
		}
		if (!this.drawerLayout.isDrawerOpen(leftDrawer)) {
			if (headerViewRect == null) {
				int[] headerPosition = new int[2];
				mainHeaderView.getLocationOnScreen(headerPosition);
				headerViewRect = new Rect(headerPosition[0], headerPosition[1], headerPosition[0] + mainHeaderView
					.getWidth(), headerPosition[1] + mainHeaderView.getHeight());
			}
			// Horizontal swipes over the header switch channels
			if (headerViewRect.contains((int) event.getX(), (int) event.getY())) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						touchStartX = event.getX();
						break;
					case MotionEvent.ACTION_UP:
						// A touch-up with no touch-down recorded in the header is passed on
						// without changing the page.
						if (touchStartX < 0) {
							return super.dispatchTouchEvent(event);
						}
						touchEndX = event.getX();
						float deltaX = touchStartX - touchEndX;
						if (Math.abs(deltaX) > swipeThreshold) {
							if (deltaX > 0) {
								viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
							} else {
								viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
							}
						}
						break;
				}
			} else {
				// A touch outside the header drops any recorded start, so a swipe must begin and
				// end inside it.
				touchStartX = -1;
				touchEndX = -1;
			}
			return super.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Called again on each resume and each configuration change, so the button is looked up afresh
	 * and shown.
	 */
	private void setupQuickNavigationButton() {
		this.quickNavigationButton = (QuickNavigationButton) findViewById(R.id.main_activity_quick_navigation_btn);
		this.quickNavigationButton.setListener(this);
		this.quickNavigationButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onQuickNavigationReady() {
		quickNavigationBusy = false;
		quickNavigationButton.setVisibility(View.VISIBLE);
		final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(400L);
		quickNavigationButton.startAnimation(fadeIn);
	}

	@Override
	public final void onAddChannelFailed() {
		// A rebuild already shows a channel, so the pending channel is shown here only when no
		// rebuild happened.
		if (!rebuildPagerIfNeeded()) {
			showPendingChannel();
		}

		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
		alertDialogBuilder.setPositiveButton(this.getString(R.string.ok), new DismissDialogListener())
			.setMessage(this.getString(R.string.add_channel_failed_to_add)).setTitle(R.string.error).show();
	}

	/**
	 * A channel added while this screen is in front (a push's pending channel) is shown at once.
	 */
	@Override
	public final void onContentReady() {
		if (appStatus != null && appStatus.getSelectedChannel() != null) {
			rebuildPagerIfNeeded();
		}
	}

	/**
	 * Ignored while an open is already in progress or the pop-up is open. The pop-up is inflated
	 * once, placed full-width at the bottom of the container, and reused until
	 * removeQuickNavigationView detaches it. The add-channel and options buttons are registered
	 * through addItemBounds.
	 */
	@Override
	public final void showQuickNavigation(View anchor) {
		ChannelsQuickNavigationView quickNavigation = (ChannelsQuickNavigationView) findViewById(R.id.channels_quick_navigation_view);
		if (quickNavigationBusy || (quickNavigation != null && quickNavigation.isOpen())) {
			return;
		}

		quickNavigationBusy = true;
		Channel channel = viewPager.getCurrentChannel();
		RelativeLayout container = (RelativeLayout) findViewById(R.id.layoutFragmentContainer);
		if (quickNavigation == null) {
			LayoutInflater inflater = LayoutInflater.from(getBaseContext());
			quickNavigation = (ChannelsQuickNavigationView) inflater.inflate(R.layout.control_quick_navigation, null);

			quickNavigation.setNavigationListener(this);
			if (quickNavigation != null && container != null) {
				container.addView(quickNavigation);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) quickNavigation.getLayoutParams();
				layoutParams.width = container.getWidth();
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			View addChannelView = findViewById(R.id.add_channel_btn);
			quickNavigation.addItemBounds(addChannelView);
			View optionsView = findViewById(R.id.menu_btn);
			quickNavigation.addItemBounds(optionsView);
		}

		// The actual showing is posted, so it runs on a later pass of the message loop, after a
		// newly added view has been attached.
		new Handler().post(new ShowQuickNavigationTask(this, quickNavigation, channel, anchor));
	}

	/**
	 * Opens VideoActivity at video index 0 of the latest channel, or does nothing when there is
	 * none. onResume calls it only with an account present, and by then appStatus has been
	 * created.
	 */
	private void showLatestChannel() {
		Channel channel = appStatus.getLatestChannel();
		if (channel != null) {
			Intent intent = new Intent(getBaseContext(), VideoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle data = new Bundle();
			data.putInt("videoIndex", 0);
			data.putString("channelId", channel.getId());
			intent.putExtras(data);
			getBaseContext().startActivity(intent);
		}
	}

	@Override
	public final void onChannelSelected(Channel channel) {
		showChannel(channel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers as the front screen before anything else, so pauseCurrentActivity and
		// resumeCurrentActivity reach this instance from the start.
		setCurrentActivity(this);

		restoring = true;
		frontChannel = null;
		if (savedInstanceState != null) {
			String frontChannelId = savedInstanceState.getString("front_channel_id");
			// The saved channel id can only be resolved if AppStatus survived in static state;
			// otherwise frontChannel stays null.
			if (frontChannelId != null && appStatus != null) {
				frontChannel = appStatus.getChannel(frontChannelId);
			}
			if (frontChannelId != null) {
				savedInstanceState.remove("front_channel_id");
			}
		}

		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// The app-rating counter is told about a launch only on a fresh start, not on a
			// recreation from saved state.
			AppRater.onAppLaunch(getBaseContext());
		}

		tutorialTracker = new TutorialTracker(getBaseContext());
		tutorialTracker.setListener(this);
		setContentView(R.layout.activity_main);
		this.setupQuickNavigationButton();

		this.optionsControl = (OptionsControl) findViewById(R.id.main_activity_options);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// The channel header is inflated into the action bar as its custom view, with the home
		// icon hidden.
		mainHeaderView = (ChannelsHeaderView) inflater.inflate(R.layout.control_channels_header, null);
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(mainHeaderView);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		View slidingIndicator = mainHeaderView.findViewById(R.id.header_slide);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(this);
		secondaryHeaderView = (ChannelsHeaderView) findViewById(R.id.main_activity_secondary_header);

		this.leftDrawer = findViewById(R.id.left_drawer);

		View optionsBtn = mainHeaderView.findViewById(R.id.menu_btn);
		optionsBtn.setOnClickListener(new MenuClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The removal from activeActivities is posted, and the headers and quick-navigation items
		// release their bindings.
		MainActivity.removeActivity(this);
		if (mainHeaderView != null) {
			mainHeaderView.unbindChannel();
		}
		if (secondaryHeaderView != null) {
			secondaryHeaderView.unbindChannel();
		}

		ChannelsQuickNavigationView v = (ChannelsQuickNavigationView) findViewById(R.id.channels_quick_navigation_view);
		if (v != null) {
			v.unbindItems();
		}

		super.onDestroy();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		// Closing the drawer is one point where the tutorial may appear; any Throwable is logged
		// and swallowed so the drawer callback cannot crash the screen.
		try {
			this.showTutorials();
		} catch (Throwable t) {
			Logger.log("onDrawerClosed showTutrials");
			Logger.logException(t);
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		if (mainHeaderView != null) {
			// Passes the drawer's slide offset to the header so it can follow the drawer.
			mainHeaderView.onSlideOffset(slideOffset);
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}

	@Override
	protected void onPause() {
		// Stops listening to channel and connectivity changes while in the background; onResume
		// registers both again.
		if (appStatus != null) {
			appStatus.removeListener(this);
		}

		Connectivity.removeListener(this);
		if (overlayManager != null) {
			overlayManager.onPause();
		}

		MainActivity.clearCurrentActivity(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If channel state changed while this screen was away, an open drawer is closed.
		if (MainActivity.appStatus != null && MainActivity.appStatus.hasChanges()) {
			if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(this.leftDrawer)) {
				this.drawerLayout.closeDrawer(this.leftDrawer);
			}
		}

		this.hideLoadingBar();
		AccountData previousAccountData = MainActivity.currentAccount;
		// The previous account is kept to detect a change by reference.
		MainActivity.currentAccount = SplashActivity.getCachedData();

		this.optionsControl.refresh();
		if (profileRefreshListener != null) {
			profileRefreshListener.onProfileChanged();
		}
		boolean sessionChanged = false;
		// Because && binds tighter than ||, this reads as: an account is present and either there
		// is no AppStatus yet or the account object differs from the previous one. On the first
		// resume after launch, appStatus is null, so a new AppStatus is built.
		if (MainActivity.currentAccount != null && MainActivity.appStatus == null || MainActivity.currentAccount != null && MainActivity
			.currentAccount != previousAccountData) {
			MainActivity.appStatus = new AppStatus(getBaseContext());
			MainActivity.appStatus.setChannels(MainActivity.currentAccount.getPrimaryBundle().getChannels());
			NotificationsManager.updateUnreadCount(getBaseContext(), MainActivity.currentAccount.getMessages());
			if (MainActivity.appStatus != null) {
				MainActivity.appStatus.addListener(this);
			}
			sessionChanged = true;
		} else {
			// Reached when the account object is unchanged or absent; the ad controller is
			// recreated and the session gets the account.
			MainActivity.initAdManager(this, MainActivity.currentAccount);
			MainActivity.setSessionAccount(MainActivity.currentAccount);
		}

		this.removeQuickNavigationView();
		Connectivity.addListener(this);
		boolean isNetworkConnected = Connectivity.isConnected(getBaseContext());
		// Passes the connection state; setNoInternetVisible attaches the offline view only when
		// this is false.
		setNoInternetVisible(isNetworkConnected);

		if (overlayManager != null) {
			overlayManager.onResume();
		}

		// Reports the app install through the Facebook SDK using the applicationId string
		// resource.
		Settings.publishInstallAsync(getApplicationContext(), getString(R.string.applicationId));
		MainActivity.setCurrentActivity(this);
		this.markResumed();
		// The pager is set up only when the account changed or on the first resume after onCreate.
		// It gets a new adapter, and both headers are bound to it with the full screen width as
		// their title width.
		if (sessionChanged || restoring) {
			MainActivity.viewPager = (ChannelsViewPager) findViewById(R.id.pager);
			MainActivity.viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
			ChannelsPagerAdapter adapter = new ChannelsPagerAdapter(getSupportFragmentManager());
			MainActivity.viewPager.setAdapter(adapter);
			MainActivity.viewPager.setListener(this);

			Display display = getWindowManager().getDefaultDisplay();
			int screenWidth;

			try {
				Point size = new Point();
				display.getSize(size);
				screenWidth = size.x;
			} catch (NoSuchMethodError e) {
				screenWidth = display.getWidth();
			}

			if (mainHeaderView != null) {
				mainHeaderView.setTitleWidth(screenWidth);
				mainHeaderView.setViewPager(MainActivity.viewPager);
			}

			if (secondaryHeaderView != null) {
				secondaryHeaderView.setTitleWidth(screenWidth);
				secondaryHeaderView.setViewPager(MainActivity.viewPager);
			}
			showPendingChannel();
		}
		// Runs after any setup above, so changes made on other screens since the last resume are
		// applied to the new or existing pager.
		this.rebuildPagerIfNeeded();
		this.setupQuickNavigationButton();
		if (MainActivity.currentAccount != null) {
			// The pending id is cleared before waiting, so it is handled once. A spinning,
			// fading-in progress bar is shown, and AccountCallback runs at once if the account is
			// loaded or is queued until it loads.
			String channelId = MainActivity.currentAccount.getPendingChannelId();
			if (channelId != null) {
				MainActivity.currentAccount.clearPendingChannelId();
				Callback<Boolean> responseCallback = new AccountCallback(this, channelId);
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);

				AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
				fadeIn.setDuration(200L);

				AnimationSet animationSet = new AnimationSet(false);
				Animation loadingAnim = AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video);
				animationSet.addAnimation(loadingAnim);
				animationSet.addAnimation(fadeIn);
				progressBar.startAnimation(animationSet);
				progressBar.setVisibility(View.VISIBLE);
				if (MainActivity.currentAccount.isLoaded()) {
					responseCallback.onSuccess(true);
				} else {
					MainActivity.currentAccount.addLoadCallback(responseCallback);
				}
			} else {
				// With no pending channel, the latest channel opens in the video screen.
				this.showLatestChannel();
			}
		}

		restoring = false;

		// The flag is consumed even when billing is unavailable; appSession must have been
		// initialised.
		if (openBillingOnResume) {
			openBillingOnResume = false;
			if (appSession.isBillingAvailable()) {
				Intent intent = new Intent(getBaseContext(), BillingActivity.class);
				intent.putExtra("OPENED_FROM_SETTINGS", false);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		// The banner is refreshed last, after the account and ad controller for this resume are
		// settled.
		updateAdBanner();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the front page's channel id for onCreate to restore; the pager and its current
		// channel must both exist here.
		savedInstanceState.putString("front_channel_id", MainActivity.viewPager.getCurrentChannel().getId());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.quickNavigationButton != null) {
			this.quickNavigationButton.resetHitRect();
		}
		// The header bounds are measured again on the next touch, the quick-navigation pop-up is
		// rebuilt for the new size, an open tutorial is dropped, and the banner is checked again
		// for the new orientation.
		headerViewRect = null;
		removeQuickNavigationView();
		this.setupQuickNavigationButton();
		if (tutorialOverlay != null) {
			tutorialOverlay.hide();
			tutorialOverlay = null;
		}
		updateAdBanner();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (overlayManager != null) {
			overlayManager.onStart();
		}
		// The analytics session runs from onStart to onStop.
		Analytics.startSession(this);
		MainActivity.setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		Analytics.endSession(this);
		if (overlayManager != null) {
			overlayManager.onStop();
		}
		super.onStop();
		// Clears the front screen after super.onStop, and only if it is still this activity.
		MainActivity.clearCurrentActivity(this);
	}

	@Override
	public final void onConnectionChanged(boolean connected, String extraInfo) {
		// Receives the connection state, as setNoInternetVisible expects.
		setNoInternetVisible(connected);
	}

	@Override
	public final void onAdsLoaded() {
	}

	@Override
	public void onBackPressed() {
		ChannelsQuickNavigationView quickNavigation = (ChannelsQuickNavigationView) this
			.findViewById(R.id.channels_quick_navigation_view);
		if (this.drawerLayout.isDrawerOpen(this.leftDrawer)) {
			this.drawerLayout.closeDrawer(this.leftDrawer);
		} else if (tutorialOverlay != null) {
			tutorialOverlay.hide();
			tutorialOverlay = null;
		} else if (quickNavigation != null && quickNavigation.isOpen()) {
			quickNavigation.hide();
		} else if (!adManager.handleBackPressed(new BackPressedCallback(this))) {
			super.onBackPressed();
		}
	}

	@Override
	public final void addOverlayListener(OverlayListener listener) {
		// Created on the first listener; the lifecycle callbacks pass their events on to it only
		// once it exists.
		if (overlayManager == null) {
			overlayManager = new OverlayManager();
		}

		overlayManager.addListener(listener);
	}

	@Override
	public final void removeOverlayListener(OverlayListener listener) {
		if (overlayManager != null) {
			overlayManager.removeListener(listener);
		}
	}

	@Override
	public final void onChannelLoadingRemoved() {
		// The channel-loading view going away is the other point where the tutorial may appear;
		// any failure is logged and swallowed.
		try {
			this.showTutorials();
		} catch (Throwable t) {
			Logger.log("channelLoadingViewRemoved showTutrials");
			Logger.logException(t);
		}
	}

	@Override
	public final void setProfileRefreshListener(ProfileRefreshListener listener) {
		profileRefreshListener = listener;
	}

	@Override
	public final void closeDrawerIfOpen() {
		if (drawerLayout != null && drawerLayout.isDrawerOpen(leftDrawer)) {
			drawerLayout.closeDrawer(leftDrawer);
		}
	}
}
