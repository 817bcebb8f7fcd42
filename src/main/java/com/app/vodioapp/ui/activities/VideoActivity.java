/*
 * Plays the videos of one channel, taking the channel id and starting index from saved state or
 * from the launching intent. The channel's current video is held in videoIndex and changed through
 * setVideoIndex, which keeps the channel and the strip in step. Paging events, item-change events
 * and next/previous moves all change that index and then refresh the player container, footer,
 * title and page control. Orientation changes go through setOrientation, which switches the
 * on-screen chrome, the ad banner and the fullscreen flag, then resizes the player through
 * computePlayerHeight and updateLayout. The lifecycle methods pair the wake lock, the cast
 * listener, player suspension and the Facebook helper between resume and pause.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.MediaRouteButton;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.data.AppConfig;
import com.app.data.SettingKey;
import com.app.data.UserInfo;
import com.app.vodioapp.ui.action.OverlayManager;
import com.app.vodioapp.ui.app.VideoChangeListener;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.controls.PageControl;
import com.app.vodioapp.ui.controls.ShowcaseOverlay;
import com.app.vodioapp.ui.controls.SlideDirection;
import com.app.vodioapp.ui.controls.VideoPlayerContainer;
import com.app.vodioapp.ui.controls.VideoViewChannelStrip;
import com.app.vodioapp.ui.controls.VideoViewChannelStripHeader;
import com.app.vodioapp.ui.controls.VideoViewPlayerControlsSuperView;
import com.app.vodioapp.ui.controls.VideoViewVerticalFotter;
import com.app.vodioapp.ui.controls.VideoViewVerticalTitle;
import com.app.vodioapp.ui.listener.ChannelStripProvider;
import com.app.vodioapp.ui.playback.MediaRouteListener;
import com.app.vodioapp.ui.listener.PageChangeListener;
import com.app.vodioapp.ui.playback.VideoPlayerListener;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.reporting.log.Logger;
import com.facebook.UiLifecycleHelper;

import games.tv.magazine.R;

public class VideoActivity extends BaseVodioActivity implements VideoChangeListener,
        ChannelCellListener, VideoPlayerListener,
        PageChangeListener, MediaRouteListener {

  /**
   * Saved in onSaveInstanceState so that onCreate can look the same channel up again after a
   * restart.
   */
  private String channelId;
  /**
   * Index of the current video in the channel. It is set through setVideoIndex, not directly, so
   * the channel and the strip follow it.
   */
  int videoIndex;
  ChannelStripProvider channel;
  VideoViewChannelStrip channelStrip;
  private VideoViewChannelStripHeader channelStripHeader;
  Handler handler;
  private Runnable hideRunnable;
  private LinearLayout adContainer;
  private ImageButton openCloseButton;
  /**
   * Last orientation given to setOrientation. It is read by computePlayerHeight,
   * updateMediaRouteButtons and getNoInternetTopMargin, so it must be set before they run.
   */
  private int orientation;
  ShowcaseOverlay tutorial;
  private PowerManager.WakeLock wakeLock;
  UiLifecycleHelper lifecycleHelper;

  /**
   * Called from onCreate, onResume, setOrientation and each of the four route callbacks, so the
   * buttons follow both rotation and changes in cast state.
   */
  private void updateMediaRouteButtons() {
    // Route buttons show only when at least one route exists, and only the one matching the
    // current orientation.
    boolean visibility = VodioApplication.getRoutes().size() > 0;

    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      findViewById(R.id.media_route_button_landscape).setVisibility(visibility ? View.VISIBLE : View.GONE);
      findViewById(R.id.media_route_button).setVisibility(View.GONE);
    } else {
      findViewById(R.id.media_route_button).setVisibility(visibility ? View.VISIBLE : View.GONE);
      findViewById(R.id.media_route_button_landscape).setVisibility(View.GONE);
    }

    com.google.c.a.a.CastManager castContext = VodioApplication.getCastContext();
    boolean connected = castContext.isConnected();

    // The HD toggle is visible only while castContext.isConnected() returns true.
    if (!connected) {
      findViewById(R.id.video_player_toolbar_hd_button_vertical).setVisibility(View.GONE);
    } else {
      findViewById(R.id.video_player_toolbar_hd_button_vertical).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Clearing the tutorial field means the next back press closes the video. endHold runs even when
   * no tutorial was shown, to match the beginHold issued in onCreate when one was.
   */
  final void dismissTutorial() {
    if (tutorial != null) {
      tutorial.hide();

      tutorial = null;
    }

    VideoPlayerContainer playerContainer = findViewById(R.id.video_player_container);
    playerContainer.endHold();
  }

  // Looks up the channel strip if needed and slides it in when it is hidden.
  static void openChannelStrip(VideoActivity activity) {
    if (activity.channelStrip == null) {
      activity.showChannelStrip();
    }

    if (activity.channelStrip != null && activity.channelStrip.isHidden()) {
      activity.channelStrip.slideIn();
    }
  }

  /**
   * One entry point keeps three places in step: the field, the channel's current index and the
   * strip's selection. The strip is updated only once showChannelStrip has looked it up.
   */
  private void setVideoIndex(int value) {
    videoIndex = value;

    if (channel != null) {
      channel.setCurrentIndex(videoIndex);
    }

    if (channelStrip != null) {
      channelStrip.selectItem(videoIndex);
    }
  }

  @SuppressLint("NewApi")
  private void setOrientation(int orientation) {
    this.orientation = orientation;

    View fotter = findViewById(R.id.video_view_vertical_fotter);
    View title = findViewById(R.id.video_vertical_title);
    View pageControl = findViewById(R.id.video_view_page_control);
    View glow = findViewById(R.id.video_view_player_top_glow);
    VideoPlayerContainer container = findViewById(R.id.video_player_container);

    updateMediaRouteButtons();

    // Landscape hides the banner, the footer, the title, the page control and the strip, and sets
    // the fullscreen flag. It also dismisses any tutorial and marks a second tutorial id as shown.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      if (adContainer != null) {
        adContainer.setVisibility(View.GONE);
      }
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      dismissTutorial();

      fotter.setVisibility(View.GONE);
      title.setVisibility(View.GONE);
      pageControl.setVisibility(View.GONE);
      glow.setVisibility(View.GONE);

      if (channelStrip != null) {
        channelStrip.setVisibility(View.GONE);
      }

      if (channelStripHeader != null) {
        channelStripHeader.setVisibility(View.GONE);
      }

      MainActivity.getTutorialTracker().markShown("30");
    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
      adContainer = findViewById(R.id.video_activity_ad_bg);

      adContainer.removeAllViews();

      View adView = MainActivity.getAdManager().getBannerView();

      if (adView != null) { // extra check
        adContainer.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams linearParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(MainActivity.getAdManager().getBannerHeight(), this));
        adContainer.setLayoutParams(linearParams);

        adContainer.addView(adView);
      } else {
        adContainer.setVisibility(View.GONE);
      }

      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

      fotter.setVisibility(View.VISIBLE);
      title.setVisibility(View.VISIBLE);
      pageControl.setVisibility(View.VISIBLE);
      glow.setVisibility(View.GONE);

      // The strip is made visible only if it was not slid away, so rotating back to portrait keeps
      // the user's last open or closed state.
      if (channelStrip != null && !channelStrip.isHidden()) {
        channelStrip.setVisibility(View.VISIBLE);
      }

      if (channelStripHeader != null) {
        channelStripHeader.setVisibility(View.VISIBLE);
      }
    }


    // In landscape computePlayerHeight returns MATCH_PARENT, which is -1, so this block runs only
    // in portrait. In both branches above the glow has already been set to GONE.
    int correctedHeight = computePlayerHeight();

    if (correctedHeight > 0) {
      Display display = getWindowManager().getDefaultDisplay();
      int height;

      try { // if Android compatibility version is >= 3.2
        Point size = new Point();
        display.getSize(size);
        height = size.y;
      } catch (NoSuchMethodError e) { // Older device
        height = display.getHeight();
      }

      // Screen space left below the player, measured in pixels. For example, a 1280 px tall screen
      // with a 405 px player leaves 875 px, which is converted to dp before the 300 dp test.
      int heightLeft = height - correctedHeight;
      int dpHeightLeft = DisplayUtils.pxToDp(heightLeft, this.getBaseContext());

      if (dpHeightLeft < 300) {
        glow.setVisibility(View.GONE);
      }
    }

    // The container switches its controls layout for the new orientation before the layout pass is
    // forced.
    if (container != null) {
      container.setControlsMode(orientation);
    }

    updateLayout();
  }

  // Lays the screen out again once setOrientation has changed the visibilities and, in place, the
  // player's height.
  private void updateLayout() {
    VideoPlayerContainer container = findViewById(R.id.video_player_container);
    if (container != null) {
      container.setLayoutParams(container.getLayoutParams());
    }
  }

  /**
   * Looks the strip up, then gives it the channel, this activity as listener and the current
   * selection. It stays null if the layout has no strip, and callers check for that.
   */
  final void showChannelStrip() {
    channelStrip = findViewById(R.id.video_veritcal_channel_strip);
    if (channelStrip != null) {
      channelStrip.setVisibility(View.VISIBLE);
      channelStrip.setChannel(channel);
      channelStrip.setStripListener(this);
      channelStrip.selectItem(videoIndex);
    }
  }

  /**
   * If the current item is not loaded yet, a load of that one item is requested and the views are
   * still given null for now. When the item arrives, onItemChanged for the current index calls
   * this method again.
   */
  private void updateVideoViews() {
    ChannelItem item = channel.getItem(videoIndex);

    if (item == null) {
      channel.loadItems(videoIndex, 1);
    }

    VideoPlayerContainer container = findViewById(R.id.video_player_container);
    container.setCurrentItem(item);

    VideoViewVerticalFotter fotter = findViewById(R.id.video_view_vertical_fotter);
    fotter.setCurrentPost(item);

    PageControl pageControl = findViewById(R.id.video_view_page_control);
    pageControl.setSelectedIndex(videoIndex);

    VideoViewVerticalTitle title = findViewById(R.id.video_vertical_title);
    title.setCurrentPost(item);
    title.setTitle(channel);

    // Any pending hide task is cancelled first, so only one HideStripRunnable is ever queued. The
    // timer restarts at 5000 ms on each refresh.
    if (handler != null) {
      if (hideRunnable != null) {
        handler.removeCallbacks(hideRunnable);
      }
    }

    handler = new Handler();
    hideRunnable = new HideStripRunnable(this);
    handler.postDelayed(hideRunnable, 5000);
  }

  /**
   * Sizes the player in portrait from the display width times 0.5625, capped at the display
   * height. For example, width 720 gives 405 px, and width 1080 gives 607 px.
   */
  @SuppressLint("NewApi")
  private int computePlayerHeight() {
    Display display = getWindowManager().getDefaultDisplay();
    int width;
    int height;

    try { // if Android compatibility version is >= 3.2
      Point size = new Point();
      display.getSize(size);
      width = size.x;
      height = size.y;
    } catch (NoSuchMethodError e) { // Older device
      width = display.getWidth();
      height = display.getHeight();
    }

    double ratio = 0.5625;
    int correctedHeight = (int) (width * ratio);

    // Landscape ignores the computed value and lets the player fill its parent.
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      correctedHeight = LinearLayout.LayoutParams.MATCH_PARENT;
    } else if (correctedHeight > height) {
      correctedHeight = height;
    }

    VideoPlayerContainer container = findViewById(R.id.video_player_container);

    // The container's layout params are changed in place, with weight set to -1 and height
    // replaced. The change takes effect only after updateLayout re-applies them.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
    params.weight = -1;
    params.height = correctedHeight;

    return correctedHeight;
  }

  /**
   * Releases the player, the footer binding and the strip adapter. Any exception is swallowed, so
   * this can run from both closeVideo and onDestroy, even when some views were never set up.
   */
  private void cleanupViews() {
    try {
      VideoPlayerContainer container = findViewById(R.id.video_player_container);
      if (container != null) {
        container.detach();
      }

      VideoViewVerticalFotter fotter = findViewById(R.id.video_view_vertical_fotter);
      if (container != null) {
        fotter.unbindPost();
      }

      channelStrip.clearAdapter();
    } catch (Exception ignored) {
    }
  }

  /**
   * The static flag on MainActivity is set before finishing, so it is already in place when the
   * previous screen resumes.
   */
  final void closeVideo() {
    MainActivity.openBillingOnResume = true;

    cleanupViews();
    finish();
  }

  @Override
  protected final int getRootViewId() {
    return R.id.video_player_container;
  }

  @Override
  public final void onProgress(double current, boolean hd) {

  }

  /**
   * Called when the channel reports a new current video. The index is stored first, because
   * updateVideoViews reads it.
   */
  @Override
  public final void onVideoChanged(int newVideo) {
    setVideoIndex(newVideo);
    updateVideoViews();
  }

  @Override
  public final void onItemChanged(int video, ChannelItem videoPost) {
    if (video == videoIndex) {
      updateVideoViews();
    }

    if (video + 1 == videoIndex || video - 1 == videoIndex) {
      videoPost.getVideo().preload();
    }
  }

  @Override
  public final void onBitmapLoaded(Bitmap image) {

  }

  /**
   * Moves at most one step in the direction of the page control's selection. For example,
   * selecting page 5 while on video 2 calls moveToNext once and goes to video 3. An equal index
   * does nothing.
   */
  @Override
  public final void onPageChanged(PageControl control) {
    int index = control.getSelectedIndex();
    if (index > videoIndex) {
      moveToNext();
    } else if (index < videoIndex) {
      moveToPrevious();
    }
  }

  /**
   * Overrides the base activity's hook. It returns 160 in landscape and 65 for any other
   * orientation value.
   */
  @Override
  protected final int getNoInternetTopMargin() {
    return orientation == Configuration.ORIENTATION_LANDSCAPE ? 160 : 65;
  }

  @Override
  public final void onThumbBitmap(Bitmap image) {

  }

  /**
   * At the end of the channel the index stays put. For example, with 5 items and videoIndex 4,
   * nextIndex 5 fails the test, so the current item is switched in again with the next-slide
   * animation.
   */
  @Override
  public final void moveToNext() {
    int nextIndex = videoIndex + 1;
    ChannelItem item;

    if (nextIndex < channel.getItemCount()) {
      item = channel.getItem(nextIndex);
    } else {
      nextIndex = videoIndex;
      item = channel.getItem(nextIndex);
    }

    setVideoIndex(nextIndex);

    VideoPlayerContainer view = findViewById(R.id.video_player_container);
    view.switchItem(item, SlideDirection.DirectionNext);

    VideoViewVerticalFotter fotter = findViewById(R.id.video_view_vertical_fotter);
    fotter.replacePost(item);

    // The load request comes after the views have been switched, using the new videoIndex, so the
    // views show a null item until onItemChanged refreshes them.
    if (item == null) {
      channel.loadItems(videoIndex, 1);
    }

    VideoViewVerticalTitle header = findViewById(R.id.video_vertical_title);
    header.switchPost(item);

    PageControl pageControl = findViewById(R.id.video_view_page_control);
    pageControl.setSelectedIndex(videoIndex);
  }

  @Override
  public final void onBitmapReady(Bitmap image) {

  }

  /**
   * Mirrors moveToNext, except that the load for a missing item is requested before switching. At
   * index 0 the current item is kept and slid in from the previous side.
   */
  @Override
  public final void moveToPrevious() {
    int nextIndex = videoIndex - 1;
    ChannelItem item = null;

    if (nextIndex >= 0) {
      item = channel.getItem(nextIndex);

      if (item == null) {
        channel.loadItems(nextIndex, 1);
      }
    } else {
      nextIndex = videoIndex;
      item = channel.getItem(nextIndex);
    }

    setVideoIndex(nextIndex);

    VideoPlayerContainer view = findViewById(R.id.video_player_container);
    view.switchItem(item, SlideDirection.DirectionPrev);

    VideoViewVerticalFotter fotter = findViewById(R.id.video_view_vertical_fotter);
    fotter.replacePost(item);

    VideoViewVerticalTitle header = findViewById(R.id.video_vertical_title);
    header.switchPost(item);

    PageControl pageControl = findViewById(R.id.video_view_page_control);
    pageControl.setSelectedIndex(videoIndex);
  }

  @Override
  public final void onPlayerReady() {

  }

  @Override
  public final void onPlayerPaused() {

  }

  @Override
  public final void onPlayerStopped() {

  }

  @Override
  public final void onPlayerError() {

  }

  @Override
  public final void onPlayerCompleted() {

  }

  @Override
  public final void onVideoEnded() {

  }

  /**
   * Playback is paused before the overlay opens for the current item, which may be null if it has
   * not loaded.
   */
  @Override
  public final void openDetails() {
    VideoPlayerContainer container = findViewById(R.id.video_player_container);
    container.pauseVideo();

    ChannelItem item = channel.getItem(videoIndex);
    OverlayManager.open(this, item);
  }

  @Override
  public final void onAdLoaded() {

  }

  @Override
  public final void onAdClosed() {

  }

  /**
   * Opens billing with OPENED_FROM_SETTINGS set to false, in a new task.
   */
  @Override
  public final void openBilling() {
    Intent intent = new Intent(this, BillingActivity.class);
    intent.putExtra("OPENED_FROM_SETTINGS", false);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  @Override
  public final void onRouteAdded() {
    updateMediaRouteButtons();
  }

  @Override
  public final void onRouteChanged() {
    updateMediaRouteButtons();
  }

  @Override
  public final void onRouteRemoved() {
    updateMediaRouteButtons();
  }

  @Override
  public final void onSessionChanged() {
    updateMediaRouteButtons();
  }

  /**
   * Forwards results to the Facebook helper with a share callback, after the base class has
   * handled them.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    lifecycleHelper.onActivityResult(requestCode, resultCode, data, new FacebookShareCallback());
  }

  /**
   * A shown tutorial takes the first back press. Otherwise the ad manager may show an interstitial
   * with a close callback. When it reports none was shown, the video closes at once.
   */
  @Override
  public void onBackPressed() {
    if (tutorial != null) {
      dismissTutorial();
    } else if (!MainActivity.getAdManager().showInterstitial(new CloseVideoCallback(this))) {
      closeVideo();
    }
  }

  /**
   * Rotation is handled in place: setOrientation relays out the screen without recreating the
   * activity.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    setOrientation(newConfig.orientation);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // With reference counting off, one release undoes any number of acquire calls. This lets
    // onResume acquire again after onCreate without stacking holds.
    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MediaApp");
    wakeLock.setReferenceCounted(false);

    // The wake lock is held while the activity is resumed: released in onPause, taken again in onResume.
    wakeLock.acquire();

    lifecycleHelper = new UiLifecycleHelper(this, new FacebookSessionCallback());
    lifecycleHelper.onCreate(savedInstanceState);

    try {
      setContentView(R.layout.activity_video);
    } catch (Exception e) {
      Logger.log("R.layout.activity_video");
      Logger.logException(e);

      finish();
    }

    // Attach the cast manager to both media route buttons.
    com.google.c.a.a.CastManager castContext = VodioApplication.getCastContext();

    castContext.addMediaRouterButton((MediaRouteButton) findViewById(R.id.media_route_button));
    castContext.addMediaRouterButton((MediaRouteButton) findViewById(R.id.media_route_button_landscape));

    updateMediaRouteButtons();

    // Saved state is preferred, and intent extras are used on first launch. Both use the same keys
    // that onSaveInstanceState writes. A missing bundle throws inside the try block and ends in
    // finish().
    Bundle bundle = savedInstanceState;

    if (bundle == null) {
      bundle = getIntent().getExtras();
    }

    try {
      channelId = bundle.getString("channelId");

      this.channel = MainActivity.getChannelManager().getChannel(channelId);
      channel.addListener(this);

      setVideoIndex(bundle.getInt("videoIndex"));
    } catch (Exception e) {
      Logger.log("Bundle");
      Logger.logException(e);
      finish();
    }

    // finish() does not stop onCreate, so this return is what skips the view setup when the
    // channel could not be found.
    if (channel == null) {
      finish();
      return;
    }

    // Sets the player height before the first layout pass; at this point orientation still holds
    // its default value.
    computePlayerHeight();

    VideoPlayerContainer container = findViewById(R.id.video_player_container);
    container.setListener(this);

    VideoViewVerticalFotter fotter = findViewById(R.id.video_view_vertical_fotter);

    LinearLayout.LayoutParams params = new
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
        .MATCH_PARENT);
    fotter.setLayoutParams(params);

    PageControl pageControl = findViewById(R.id.video_view_page_control);
    pageControl.setPageListener(this);
    pageControl.setNumberOfPages(channel.getItemCount());
    updateVideoViews();

    try {
      boolean tutorialStarted = false;

      // The tutorial is marked shown before it is built, so an exception while building it still
      // keeps it from showing again. The player is held while the tutorial is up and released in
      // dismissTutorial.
      if (MainActivity.getTutorialTracker().shouldShow("20")) {
        MainActivity.getTutorialTracker().markShown("20");

        tutorial = new ShowcaseOverlay(this.getBaseContext());
        tutorial.setTitle(this.getBaseContext().getString(R.string.tutorial_this_is_how_you));
        tutorial.setButtonText(this.getBaseContext().getString(R.string.tutorial_next_btn));
        tutorial.setListener(new RotateTutorialListener(this));
        tutorial.setActivity(this);

        ViewGroup parent = (ViewGroup) this.findViewById(R.id.video_player_container).getRootView();
        parent.addView(tutorial);

        LayoutInflater inflater = LayoutInflater.from(this.getBaseContext());
        View view = inflater.inflate(R.layout.control_tutrial_browse_videos, null);

        tutorial.dismiss(view);
        tutorialStarted = true;
      }

      if (tutorialStarted) {
        container.beginHold();
      }
    } catch (Throwable e) {
      Logger.log("Video showTutrial");
      Logger.logException(e);
    }

    Display display = getWindowManager().getDefaultDisplay();
    int height;

    try { // if Android compatibility version is >= 3.2
      Point size = new Point();
      display.getSize(size);
      height = size.y;
    } catch (NoSuchMethodError e) { // Older device
      height = display.getHeight();
    }

    int dpHeight = DisplayUtils.pxToDp(height, this.getBaseContext());

    // The strip opens at once only on tall portrait screens, more than 600 dp after
    // DisplayUtils.pxToDp. On smaller screens it waits for openChannelStrip or the header
    // controls.
    if (dpHeight > 600 &&
        this.getBaseContext().getResources().getConfiguration().orientation ==
            Configuration.ORIENTATION_PORTRAIT) {
      showChannelStrip();

      if (channelStrip != null) {
        channelStrip.slideIn();
      }
    }

    channelStripHeader =
        (VideoViewChannelStripHeader) findViewById(R.id.video_view_channel_strip_header);
    channelStripHeader.setChannelName(channel.getName());
    channelStripHeader.setListener(new StripHeaderGestureListener(this));

    openCloseButton = (ImageButton) findViewById(R.id.video_view_channel_strip_header_open_close_btn);
    openCloseButton.setBackgroundResource(R.drawable.video_view_channel_strip_open_background_btn);
    openCloseButton.setOnClickListener( new StripOpenCloseClickListener(this));

    // Runs after channelStripHeader is assigned, because setOrientation sets the header's
    // visibility.
    setOrientation(this.getBaseContext().getResources().getConfiguration().orientation);

    // Share button
    Button shareButton = (Button) this.findViewById(R.id.share_button);
    shareButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf"));
    shareButton.setOnClickListener(
        new VideoFacebookShareClickListener(this));

    final ToggleButton hdToggle = (ToggleButton) this
        .findViewById(R.id.video_player_toolbar_hd_button_vertical);

    // The HD toggle starts from the user's stored HD setting. With no user info it keeps its
    // layout default. The listener is attached afterwards, so setting the initial state does not
    // fire it.
    UserInfo userInfo = AppConfig.getInstance().getUserInfo();
    if (userInfo != null) {
      hdToggle.setChecked(userInfo.isEnabled(SettingKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD));
    }

    hdToggle.setOnCheckedChangeListener(new PlayerToggleListener(this));
  }

  /**
   * The wake lock is released again here. With reference counting off, this still leaves it
   * released even after onPause has run. The channel listener is removed so the channel stops
   * calling back into a destroyed activity.
   */
  @Override
  protected void onDestroy() {
    wakeLock.release();

    if (channel != null) {
      channel.removeListener(this);
    }

    cleanupViews();

    super.onDestroy();
    lifecycleHelper.onDestroy();
  }

  /**
   * Playback is suspended and the cast listener removed before super.onPause, so route callbacks
   * arrive only while the activity is resumed.
   */
  @Override
  protected void onPause() {
    VideoPlayerContainer video = findViewById(R.id.video_player_container);
    video.suspend();
    video.pauseVideo();

    VodioApplication.removeListener(this);
    wakeLock.release();

    super.onPause();
    lifecycleHelper.onPause();
  }

  /**
   * Refreshing the route buttons here catches cast changes that happened while the listener was
   * removed.
   */
  @Override
  protected void onResume() {
    super.onResume();
    lifecycleHelper.onResume();

    VideoPlayerContainer video = findViewById(R.id.video_player_container);
    video.resume();
    video.resumeVideo();
    wakeLock.acquire();

    VodioApplication.addListener(this);

    updateMediaRouteButtons();
    DisplayUtils.onActivityResumed();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("channelId", channelId);
    outState.putInt("videoIndex", videoIndex);
    lifecycleHelper.onSaveInstanceState(outState);
  }

  /**
   * Landscape buttons are laid out again whenever window focus changes, when their sizes are
   * known. The controls view may be missing from the layout, hence the null check.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    VideoViewPlayerControlsSuperView controlsSuperview = (VideoViewPlayerControlsSuperView) this
        .findViewById(R.id.video_player_container_controls_superview);

    if (controlsSuperview != null) {
      controlsSuperview.layoutLandscapeButtons();
    }
  }

}
