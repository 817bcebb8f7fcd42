/*
 * Lets the user pick up to five topics from a paged grid built from the topics cached by
 * SplashActivity. onCreate binds the views, sets fonts and wraps each cached Topic in a TopicItem.
 * layoutContent runs on the first window focus and again on every configuration change, because it
 * reads measured view heights. It sizes the grid from the screen in dp, rebuilds the
 * TopicPagerAdapter and spaces the views from the height left over. Selections live in a static
 * list, shared through getSelectedTopics and cleared in each onCreate; onTopicChecked keeps that
 * list and the next button's label in step.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.StartupResult;
import com.app.model.Topic;
import com.app.vodioapp.ui.adapter.SelectTopicAdapter;
import com.app.vodioapp.ui.adapter.TopicPagerAdapter;
import com.app.vodioapp.ui.channel.TopicItem;
import com.app.vodioapp.ui.controls.PageControl;
import com.app.vodioapp.ui.listener.PageChangeListener;
import com.app.vodioapp.ui.listener.SelectTopicListener;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.reporting.log.Logger;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Select topics activity.
 */
@SuppressLint("NewApi")
public class SelectTopicsActivity extends BaseVodioActivity implements
		PageChangeListener, SelectTopicListener {

	/** The pager. */
	private ViewPager pager;

	/** The adapter. */
	TopicPagerAdapter adapter;

	/** The header view. */
	TextView headerView;

	/** The sub header view. */
	private TextView subHeaderView;

	/** The sign in view. */
	private TextView signInView;

	/** The button container. */
	View buttonContainer;

	/** The page control. */
	PageControl pageControl;

	/** The next button. */
	private Button nextButton;

	/** The topics. */
	private List topics;

	/** The selected topics. */
	private static List selectedTopics = new ArrayList();

	/** The initialized. */
	private boolean initialized;

	/**
	 * Update background.
	 * 
	 * @param orientation
	 *            the orientation
	 */
	private void updateBackground(int orientation) {
		ImageView background = (ImageView) findViewById(R.id.select_topic_activity_bg_imageview);
		// Portrait gets the portrait splash image; landscape and any other orientation value get
		// the horizontal one.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			background.setImageResource(R.drawable.splash_portrait_bg);
		} else {
			background.setImageResource(R.drawable.splash_horizontal_bg);
		}
	}

	/**
	 * Gets the selected topics.
	 * 
	 * @return the selected topics
	 */
	public static List getSelectedTopics() {
		// Returns the live static list, so callers see later changes and the clear done by each
		// new onCreate.
		return selectedTopics;
	}

	/**
	 * Gets the column count.
	 * 
	 * @return the column count
	 */
	private int getColumnCount() {
		Display display = getWindowManager().getDefaultDisplay();

		int width;

		// Display.getSize is absent on older platform levels, where calling it throws
		// NoSuchMethodError, so the catch falls back to the deprecated getWidth.
		try {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} catch (NoSuchMethodError e) {
			// getSize isn't supported. use deprecated Display class to get
			// size.
			width = display.getWidth();
		}

		int screenWidth = DisplayUtils.pxToDp(width, getBaseContext());
		// Widths of 600 dp or more give 4 columns and narrower ones give 3; for example, 360 dp
		// gives 3.
		return screenWidth >= 600 ? 4 : 3;
	}

	/**
	 * Layout content.
	 */
	private void layoutContent() {
		int columnCount = getColumnCount();
		this.adapter = new TopicPagerAdapter(getBaseContext());
		this.adapter.setColumns(columnCount);
		this.adapter.setListener(this);
		this.adapter.setItems(topics);
		Display display = getWindowManager().getDefaultDisplay();
		int width;
		int height;
		try {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} catch (NoSuchMethodError e) {
			// getSize isn't supported. use deprecated Display class to get
			// size.
			width = display.getWidth();
			height = display.getHeight();
		}
		// Sub header font size is one eighteenth of the screen width in pixels, capped at 20 dp; a
		// 540 px wide screen gives 30 px unless 20 dp converts to fewer pixels.
		int sizePx = Math.min(width / 18, 	DisplayUtils.dpToPx(20.0F, getBaseContext()));

		this.subHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
		this.signInView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);

		// The limit is first set to three full rows, so that the division below yields at most 3
		// rows, and it is narrowed afterwards.
		SelectTopicAdapter.setItemLimit(columnCount * 3);

		int padding = DisplayUtils.dpToPx(15.0F, getBaseContext());
		// Tile size splits the width left after columnCount + 1 gaps, capped at 100 dp; with width
		// 720, 3 columns and a 30 px gap, (720 - 120) / 3 = 200.
		sizePx = Math.min((width - (columnCount + 1) * padding) / columnCount,
				DisplayUtils.dpToPx(100.0F, getBaseContext()));
		int maxNumberOfRows = SelectTopicAdapter.getItemLimit() / columnCount;
		// Rows are the smaller of the height-based count and three. For example, 4 columns with
		// getRowCount 2 give a limit of 12, then 3 rows max, then 2 rows and a final limit of 8.
		int numberOfRows = Math.min(getRowCount(), maxNumberOfRows);
		SelectTopicAdapter.setItemLimit(numberOfRows * columnCount);

		// Rows of tiles plus the gaps between them; 3 rows of 200 px with a 30 px gap give 660.
		int pagerHeight = sizePx * numberOfRows + (numberOfRows - 1)
				* padding;

		this.adapter.setItemWidth(sizePx);

		this.pager.setAdapter(this.adapter);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.pager
				.getLayoutParams();
		params.height = pagerHeight;
		// Width holds every column plus a gap on each side and between columns: 4 gaps + 3 × 200 =
		// 720 in the example above. These params are changed in place.
		params.width = padding * (columnCount + 1) + sizePx * columnCount;

		// The page count is read after setAdapter, and the indicator restarts on the first page
		// because the adapter has just been replaced.
		int pageCount = this.adapter.getCount();
		this.pageControl.setNumberOfPages(pageCount);
		if (pageCount > 0) {
			this.pageControl.setSelectedIndex(0);
		}
		this.pager.setOnPageChangeListener(new TopicPageChangeListener(this));

		View subHeaderLayout = findViewById(R.id.select_topic_activity_sub_header_layout);
		// Divides the height not used by the pager and the other views by 18. Those heights are
		// non-zero only after a layout pass, which is why this runs from onWindowFocusChanged
		// rather than onCreate.
		int topPadding = (height - pagerHeight - this.headerView.getHeight()
				- subHeaderLayout.getHeight() - this.pageControl.getHeight() - this.buttonContainer
					.getHeight()) / 18;
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) this.headerView
				.getLayoutParams();
		// Shifting left by one doubles the value; a leftover of 900 px gives 50 and a 100 px top
		// margin.
		titleParams.setMargins(0, topPadding << 1, 0, 0);

		titleParams = (LinearLayout.LayoutParams) subHeaderLayout
				.getLayoutParams();
		titleParams.setMargins(0, topPadding << 1, 0, 0);

		// params is the pager's own layout params, so the pager gets the same doubled top margin.
		titleParams = params;
		titleParams.setMargins(0, topPadding << 1, 0, 0);

		titleParams = (LinearLayout.LayoutParams) pageControl.getLayoutParams();
		titleParams
				.setMargins(0, (int) (((float) topPadding) * 1.5), 0, 0);

		titleParams = (LinearLayout.LayoutParams) buttonContainer
				.getLayoutParams();
		titleParams.setMargins(0, (int) (((float) topPadding) * 1.5),
				0, topPadding * 5);

		// Queues LayoutPostRunnable on this thread's looper, so it runs after this method and the
		// current callback return.
		new Handler().post(new LayoutPostRunnable(this));
	}

	/**
	 * Gets the row count.
	 * 
	 * @return the row count
	 */
	private int getRowCount() {
		Display display = getWindowManager().getDefaultDisplay();

		int height;

		try {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		} catch (NoSuchMethodError e) {
			// getSize isn't supported. use deprecated Display class to get
			// size.
			height = display.getHeight();
		}

		// Below 400 dp gives 1 row, 400 to 499 dp gives 2, and anything taller gives 3; for
		// example, 640 dp gives 3 and 360 dp gives 1.
		int screenHeight = DisplayUtils.pxToDp(height, getBaseContext());
		int rowCount = 3;
		if (screenHeight < 400) {
			rowCount = 1;
		} else if (screenHeight < 500) {
			rowCount = 2;
		}

		return rowCount;
	}

	/**
	 * Close with animation.
	 */
	final void closeWithAnimation() {
		finish();
		// Called right after finish so that the closing uses the fade animations.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/* (non-Javadoc)
	 * @see com.app.vodioapp.ui.activities.BaseVodioActivity#getRootViewId()
	 */
	@Override
	protected final int getRootViewId() {
		return -1;
	}

	/* (non-Javadoc)
	 * @see com.app.vodioapp.ui.listener.PageChangeListener#onPageChanged(com.app.vodioapp.ui.controls.PageControl)
	 */
	@Override
	public final void onPageChanged(PageControl sender) {
		// Loads icons for the shown page and clears them on the pages either side; each neighbour
		// is touched only when getPageAt returns non-null.
		int index = sender.getSelectedIndex();
		SelectTopicAdapter currentPage = this.adapter.getPageAt(index);

		if (currentPage != null) {
			currentPage.loadIcons();
		}

		SelectTopicAdapter nextPage = this.adapter.getPageAt(index - 1);
		if (nextPage != null) {
			nextPage.clearIcons();
		}

		nextPage = this.adapter.getPageAt(index + 1);
		if (nextPage != null) {
			nextPage.clearIcons();
		}

		// Smooth-scrolls the pager to the index picked in the page control, keeping the two in
		// step.
		this.pager.setCurrentItem(index, true);
	}

	/* (non-Javadoc)
	 * @see com.app.vodioapp.ui.listener.SelectTopicListener#onTopicChecked(com.app.model.Topic, boolean)
	 */
	@Override
	public final boolean onTopicChecked(Topic topic, boolean checked) {
		// Returns false only when a check would go past five selections; checking adds with no
		// duplicate check, and unchecking removes one equal entry or does nothing.
		boolean result = true;
		
		if (checked) {
			if (selectedTopics.size() < 5) {
				selectedTopics.add(topic);
			} else {
				result = false;
			}
		} else {
			selectedTopics.remove(topic);
		}

		// The button reads skip when nothing is selected and next otherwise, and it is refreshed
		// on every change, including a refused one.
		if (selectedTopics.size() == 0) {
			nextButton.setText(R.string.select_topic_skip_button_title);
		} else {
			nextButton.setText(R.string.select_topic_next_button_title);
		}
		
		return result;
	}

	/* (non-Javadoc)
	 * @see com.app.vodioapp.ui.activities.BaseVodioActivity#getNoInternetTopMargin()
	 */
	@Override
	protected final int getNoInternetTopMargin() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}

	/* (non-Javadoc)
	 * @see com.app.vodioapp.ui.activities.BaseVodioActivity#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration configObj) {
		super.onConfigurationChanged(configObj);
		updateBackground(configObj.orientation);
		// Relayout builds a new adapter for the new width and height, so pages and limits follow
		// the rotation.
		layoutContent();
	}

	/* (non-Javadoc)
	 * @see com.app.vodioapp.ui.activities.BaseVodioActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the shared static list starts each visit with no selections.
		if(selectedTopics != null)
		selectedTopics.clear();
		// If inflation fails the error is logged and finish is requested.
		try {
			setContentView(R.layout.activity_select_topics);
		} catch (Throwable err) {
			Logger.log("R.layout.activity_select_topics");
			Logger.log(err);
			finish();
		}
		this.pager = (ViewPager) findViewById(R.id.select_topic_activity_pager);

		this.pageControl = (PageControl) findViewById(R.id.select_topic_activity_page_control);
		this.pageControl.setPageListener(this);

		this.nextButton = (Button) findViewById(R.id.select_topic_next_btn);
		this.nextButton.setText(R.string.select_topic_skip_button_title);
		this.nextButton.setOnClickListener(new NextButtonClickListener(this));

		this.headerView = (TextView) findViewById(R.id.select_topic_activity_header);
		Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/pacifico.ttf");
		this.headerView.setTypeface(font);

		this.subHeaderView = (TextView) findViewById(R.id.select_topic_activity_sub_header);
		font = Typeface.createFromAsset(getBaseContext().getAssets(),
				"fonts/droid_sans.ttf");
		this.subHeaderView.setTypeface(font);

		this.signInView = (TextView) findViewById(R.id.select_topic_activity_sub_header_signin);
		this.signInView.setTypeface(font);
		this.signInView.setOnClickListener(new SignInClickListener(this));

		this.buttonContainer = findViewById(R.id.select_topics_activity_btn_container);

		// topics stays null when the splash cache returns no result.
		StartupResult result = SplashActivity.getCachedTopics();
		if (result != null) {
			List list = result.getTopics();

			topics = new ArrayList();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Topic topic = (Topic) iterator.next();
				TopicItem imageData = new TopicItem(topic);

				this.topics.add(imageData);

			}

		}
		updateBackground(getBaseContext().getResources().getConfiguration().orientation);
	}

	/* (non-Javadoc)
	 * @see com.app.vodioapp.ui.activities.BaseVodioActivity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// The flag limits layoutContent and the fade-in to the first focus change, so later focus
		// changes such as a dialog closing don't rebuild the grid.
		if (!this.initialized) {
			layoutContent();

			View root = findViewById(R.id.select_topic_root_layout);
			if (root != null && root.getVisibility() == View.INVISIBLE) {
				new Handler().post(new FadeInContentRunnable(this, root));
			}
		}

		this.initialized = true;
	}
}
