/*
 * Shows the account's message feed in a grid whose column count follows the screen size in dp,
 * with a progress bar that fades in while the feed loads. onCreate builds the grid, computes the
 * columns, then either runs or registers a callback for when the current account is loaded, and
 * requests the feed through listener classes that receive the results. The columns field is shared
 * by updateColumns, the adapter and the grid, and updateColumns runs again on every configuration
 * change so all three stay in step. hideLoadingProgress is static and takes the activity, so those
 * listener classes can call it.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.app.common.Callback;
import com.app.data.AccountData;
import com.app.vodioapp.ui.adapter.MessageFeedAdapter;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.action.AlertDialogBuilder;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class MessagesActivity extends BaseVodioActivity {

	/**
	 * May still be null when updateColumns or onDestroy runs; updateColumns checks for that.
	 */
	protected MessageFeedAdapter adapter;
	protected GridView gridView;
	/**
	 * Current column count, 1 to 3, written by updateColumns and pushed to both the adapter and
	 * the grid.
	 */
	int columns;

	// fades out the loading progress bar
	static void hideLoadingProgress(MessagesActivity activity) {
		View progressBar = activity.findViewById(R.id.loading_progress_bar);
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(200);
		progressBar.startAnimation(fadeOut);
		// AlphaAnimation changes only how the bar is drawn, not its visibility, so the activity
		// and the bar are handed to the listener that runs when the fade ends.
		fadeOut.setAnimationListener(new ProgressFadeOutListener(activity, progressBar));
	}

	@Override
	protected final int getRootViewId() {
		return R.id.messages_activity_view;
	}

	@Override
	protected final int getNoInternetTopMargin() {
		return 111;
	}

	@SuppressLint("NewApi")
	private void updateColumns() {
		int width, height;
		int minHeight;

		Display display = getWindowManager().getDefaultDisplay();
		// Display.getSize exists only from API 13; on older platforms the call throws
		// NoSuchMethodError and the deprecated getWidth/getHeight are used instead.
		try {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} catch (NoSuchMethodError ignore) {
			width = display.getWidth();
			height = display.getHeight();
		}
		// The thresholds below are in dp, so both pixel sizes are converted first.
		width = DisplayUtils.pxToDp(width, getBaseContext());
		height = DisplayUtils.pxToDp(height, getBaseContext());

		// Width in dp picks the columns: 1200 or more gives 3, 800 to 1199 gives 2, and under 500
		// gives 1.
		if (width >= 1200) {
			columns = 3;
		} else if (width >= 800) {
			columns = 2;
		} else if (width >= 500) {
			columns = 1;
			// From 500 to 799 dp one column is used unless a full-width 16:9 item would not fit in
			// the height less 80 dp; for example, width 600 gives minHeight 337, so a height of
			// 400 (320 after subtracting) switches to 2 columns.
			minHeight = 9 * width / 16;
			height -= 80;
			if (height < minHeight)
				columns = 2;
		} else {
			columns = 1;
		}

		// Both guards let onCreate call this before gridView is assigned; notifyDataSetChanged
		// makes the grid rebind its items with the new column count.
		if (adapter != null) {
			adapter.setColumnCount(columns);
			adapter.notifyDataSetChanged();
		}
		if (gridView != null) {
			gridView.setNumColumns(columns);
		}

	}

	/**
	 * Asks for confirmation first; only the positive button's ClearMessagesConfirmListener acts,
	 * and the negative one just dismisses.
	 */
	public void onClearMesseges(View v) {
		new AlertDialogBuilder(this).setPositiveButton(getString(R.string.yes), new ClearMessagesConfirmListener(this))
				.setNegativeButton(getString(R.string.no), new DismissDialogListener())
				.setMessage(getString(R.string.message_ensure_before_clear)).show();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateColumns();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish only schedules the close, so if inflation fails the rest of onCreate still runs
		// after the error is logged.
		try {
			setContentView(R.layout.activity_messages);
		} catch (Throwable e) {
			Logger.log("R.layout.activity_messages");
			Logger.logException(e);
			finish();
		}

		// The grid stays invisible while the progress bar spins and fades in over 200 ms; the set
		// runs both animations together without sharing one interpolator.
		findViewById(R.id.message_activity_grid_view).setVisibility(View.INVISIBLE);
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(200);
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.drawable.progress_video));
		animation.addAnimation(fadeIn);
		progressBar.startAnimation(animation);

		// updateColumns overwrites the 1 at once, but gridView is still null at that point, so the
		// grid's column count is set explicitly right after the lookup.
		columns = 1;
		updateColumns();
		gridView = (GridView) findViewById(R.id.message_activity_grid_view);
		gridView.setNumColumns(columns);
		gridView.setVerticalSpacing(10);
		gridView.setHorizontalSpacing(10);
		gridView.setOnItemClickListener(new MessageItemClickListener());

		((TitleControl) findViewById(R.id.title)).setTitle(getString(R.string.messages));

		// load the message feed
		AccountData accountData = MainActivity.getCurrentAccount();

		// If the account is already loaded, the callback runs at once with true; otherwise it is
		// queued on the account. loadFeed is called with 0 in either case.
		Callback accountLoadedCallback = new AccountLoadedCallback(this);
		if (MainActivity.getCurrentAccount().isLoaded())
			accountLoadedCallback.onSuccess(true);
		else
			MainActivity.getCurrentAccount().addLoadCallback(accountLoadedCallback);
		accountData.loadFeed(0, new MessagesFeedLoadingListener(this));
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// releaseVideos runs after the framework teardown; any exception, including one from a
			// null adapter, is logged rather than thrown.
			adapter.releaseVideos();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppStatus status = MainActivity.getChannelManager();
		// On each resume, closes this screen when the shared status object exists and asks for it.
		if (status != null && status.shouldClose()) {
			finish();
		}
	}
}
