/*
 * Composes a share of one channel video, found from the channelId and videoIndex extras. onCreate
 * fills in the title, thumbnail and message hint. It also builds three toggles for Facebook,
 * Twitter and Google+, each restored from shared preferences only while that account is linked.
 * layoutForOrientation puts the message box beside the data and buttons in landscape and stacks
 * them in portrait; it runs on create, on each configuration change and on each window focus
 * change. shareVideo closes the screen, sends a ShareRequest to the toggled Facebook and Twitter
 * accounts and, for Google+, launches a PlusShare intent. The activity registers as a delegate of
 * the video in onCreate and removes itself in onDestroy.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.model.AccountType;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.PostObserver;
import com.app.vodioapp.ui.controls.AccountDialog;
import com.app.vodioapp.ui.controls.CustomEditText;
import com.app.vodioapp.ui.controls.CustomRelativeLayout;
import com.app.vodioapp.ui.controls.TitleControl;
import com.app.vodioapp.ui.listeners.EditTextListener;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.app.vodioapp.ui.utils.ShareRequest;
import com.reporting.log.Logger;
import com.google.android.gms.plus.PlusShare;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Share video activity.
 */
public class ShareVideoActivity extends BaseVodioActivity implements
      PostObserver, EditTextListener {

   /** The video. */
   private ChannelItem video;

   /** The title view. */
   private TextView titleView;

   /** The thumbnail. */
   ImageView thumbnail;

   /** The share button. */
   Button shareButton;

   /** The remaining chars. */
   private int remainingChars;

   /** The max chars. */
   private int maxChars = 90;

   /** The message edit. */
   CustomEditText messageEdit;

   /** The twitter counter. */
   TextView twitterCounter;

   /** The share source toggles. */
   ToggleButton facebookToggle, twitterToggle, gplusToggle;

   /** The prefs. */
   SharedPreferences prefs;

   /** The data container. */
   View dataContainer;

   /**
    * Layout for orientation.
    * 
    * @param orientation
    *           the orientation
    */
   @SuppressLint("NewApi")
   void layoutForOrientation(int orientation) {
      // These params, and the ones for the message box and thumbnail, are changed in place; only
      // the button container is reassigned with setLayoutParams at the end, which requests a new
      // layout.
      RelativeLayout.LayoutParams dataParams = (RelativeLayout.LayoutParams) this.dataContainer
            .getLayoutParams();

      RelativeLayout.LayoutParams messageParams = (RelativeLayout.LayoutParams) this.messageEdit
            .getLayoutParams();

      View btnContainer = findViewById(R.id.share_video_btn_container);

      RelativeLayout.LayoutParams btnContainerParams = (RelativeLayout.LayoutParams) btnContainer
            .getLayoutParams();

      View sourcesContainer = findViewById(R.id.share_video_scources_btn_containter);
      ViewGroup.LayoutParams params = this.thumbnail.getLayoutParams();

      int padding = DisplayUtils.dpToPx(15.0F, getBaseContext());
      int imageWidth;
      int imageHeight;
      int smallPadding = DisplayUtils.dpToPx(10.0F,
            getBaseContext());
      int sourcesPadding = DisplayUtils.dpToPx(150.0F,
            getBaseContext());
      
      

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

      // Landscape works in halves of the longer side: the message box on the left, the data
      // container and buttons to its right.
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
         int longestDim = Math.max(width, height);

         // For example, 1280 × 720 gives a 640 px message box, a 213 px wide image and a 119 px
         // high image (213 × 0.5625 = 119.8, truncated).
         messageParams.width = longestDim / 2;


         dataParams.addRule(RelativeLayout.RIGHT_OF, this.messageEdit.getId());
         dataParams.setMargins(0, 0, padding, 0);

         messageParams.addRule(RelativeLayout.BELOW,
               R.id.share_video_title);
         messageParams.setMargins(padding, 0, padding, 10);

         btnContainerParams.width = longestDim / 2;
         btnContainerParams.addRule(RelativeLayout.RIGHT_OF,
               this.messageEdit.getId());
         btnContainerParams.addRule(RelativeLayout.BELOW,
               this.dataContainer.getId());
         btnContainerParams.setMargins(0, padding, padding, 10);

         imageWidth = longestDim / 6;
         // 0.5625 is 9/16, so the thumbnail keeps a 16:9 shape.
         imageHeight = (int) (((double) imageWidth) * 0.5625);
         // The message box matches the thumbnail plus the sources row beside it. That row's height
         // is 0 until it is measured, which is one reason this method is rerun on window focus.
         messageParams.height = imageHeight
               + padding
               + findViewById(R.id.share_video_scources_btn_containter)
                     .getHeight();
         
         sourcesContainer.setMinimumWidth(longestDim / 2 - 2 * padding
               - sourcesPadding);

      } else {
         // Portrait sizes from the shorter side; 720 px gives a 240 × 135 thumbnail.
         int shortestDim = Math.min(width, height);

         messageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
         messageParams.height = DisplayUtils.dpToPx(120.0F,
               getBaseContext());
         messageParams.addRule(RelativeLayout.BELOW, R.id.share_video_data);
         messageParams.setMargins(padding, smallPadding, padding, 0);
         
         // An anchor of 0 clears the RIGHT_OF rule left by an earlier landscape pass, so the views
         // stack again after rotating back.
         dataParams.addRule(RelativeLayout.RIGHT_OF, 0);
         dataParams.setMargins(padding,0,padding,0);

         btnContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
         btnContainerParams.addRule(RelativeLayout.RIGHT_OF, 0);
         btnContainerParams.addRule(RelativeLayout.BELOW,
               this.messageEdit.getId());
         btnContainerParams.setMargins(padding, smallPadding, padding, 0);
         
         imageWidth = shortestDim / 3;
         imageHeight = (int) (((double) imageWidth) * 0.5625);
         sourcesContainer.setMinimumWidth(shortestDim - padding
               - sourcesPadding);
      }

      params.width = imageWidth;
      params.height = imageHeight;
      btnContainer.setLayoutParams(btnContainerParams);
   }

   /**
    * Shows the account dialog for the given account type.
    * 
    * @param activity
    *           the activity
    * @param accountType
    *           the account type
    */
   static void showAccountDialog(ShareVideoActivity activity, AccountType accountType) {
      // The listener keeps both the activity and the account type, so a result can be matched to
      // the network that asked for the dialog.
      AccountDialog.show(activity, accountType, new AccountDialogListener(activity, accountType));
   }

   /* (non-Javadoc)
    * @see com.app.vodioapp.ui.activities.BaseVodioActivity#getRootViewId()
    */
   @Override
   protected final int getRootViewId() {
      return -1;
   }

   /* (non-Javadoc)
    * @see com.app.vodioapp.ui.channel.PostObserver#onPostUpdated(com.app.vodioapp.ui.channel.ChannelItem)
    */
   @Override
	public final void onPostUpdated(ChannelItem video) {
   }

   /* (non-Javadoc)
    * @see com.app.vodioapp.ui.activities.BaseVodioActivity#getNoInternetTopMargin()
    */
   @Override
	protected final int getNoInternetTopMargin() {
      return 0;
   }

   /* (non-Javadoc)
    * @see com.app.vodioapp.ui.channel.PostObserver#onPostSwitched(com.app.vodioapp.ui.channel.ChannelItem)
    */
   @Override
	public final void onPostSwitched(ChannelItem video) {
   }

   /**
    * Share video.
    */
   protected final void shareVideo() {
      // finish only schedules the close, so the sharing below still runs.
      finish();
      List destinations = new ArrayList();

      if (this.facebookToggle.isChecked()) {
         destinations.add(MainActivity.findLinkedAccount(AccountType.ACCOUNT_TYPE_FACEBOOK));
      }

      if (this.twitterToggle.isChecked()) {
         destinations.add(MainActivity.findLinkedAccount(AccountType.ACCOUNT_TYPE_TWITTER));
      }

      String message = this.messageEdit.getText().toString();
      ShareRequest request = new ShareRequest();
      // Sent even when neither Facebook nor Twitter is toggled, in which case destinations is
      // empty.
      request.send(video, destinations, message);

      if (this.gplusToggle.isChecked()) {
         // An empty message falls back to the hint, which reads "Video: " followed by the channel
         // title.
         if (message == null || message.equals("")) {
            message = this.messageEdit.getHint().toString();
         }

         // Any exception while building or starting the Google+ intent is caught and dropped, so
         // it doesn't reach the caller.
         try {
            Intent shareIntent = new PlusShare.Builder(this).setText(message)
                  .setType("text/plain")
                  .setContentUrl(Uri.parse(video.getLink()))
                  .getIntent();

            startActivityForResult(shareIntent, 0);
         } catch (Exception err) {
         }

      }
   }

   /**
    * Update char counter.
    */
   protected final void updateCharCounter() {
      // The count is 90 minus the text length; 95 characters show -5.
      this.remainingChars = this.maxChars
            - this.messageEdit.getText().length();
      this.twitterCounter.setText(Integer.valueOf(this.remainingChars)
            .toString());

      if (this.twitterToggle.isChecked()) {
         // With Twitter on, sharing is allowed only while at least one character remains, so
         // exactly 90 characters also disables it.
         this.shareButton
               .setEnabled(this.remainingChars > 0 ? true : false);
      } else {
         this.shareButton.setEnabled(true);
      }
   }

   /* (non-Javadoc)
    * @see com.app.vodioapp.ui.activities.BaseVodioActivity#onConfigurationChanged(android.content.res.Configuration)
    */
   @Override
   public void onConfigurationChanged(Configuration configObj) {
      super.onConfigurationChanged(configObj);
      layoutForOrientation(configObj.orientation);
   }

   /* (non-Javadoc)
    * @see com.app.vodioapp.ui.activities.BaseVodioActivity#onCreate(android.os.Bundle)
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The outer catch logs any failure, such as missing extras or an unknown channel, and closes
      // the activity.
      try {
         try {
            setContentView(R.layout.activity_share_video);
         } catch (Throwable err) {
            Logger.log("R.layout.activity_share_video");
            Logger.log(err);
            finish();
         }

         // Mode 0 is Context.MODE_PRIVATE. The toggle keys below are read from this preferences
         // file.
         this.prefs = getBaseContext().getSharedPreferences(
               "com.vodio.shareVideo", 0);

         Bundle bundle = getIntent().getExtras();
         String channelId = bundle.getString("channelId");
         // getInt gives 0 when videoIndex is absent.
         int videoIndex = bundle.getInt("videoIndex");

         this.video = MainActivity.getChannelManager().getChannel(channelId).getItem(videoIndex);
         // Registering as a delegate lets the video call onPostUpdated and onPostSwitched;
         // onDestroy undoes it.
         this.video.addDelegate(this);

         TitleControl titleCtr = (TitleControl) findViewById(R.id.share_video_title);
         titleCtr.setTitle(getBaseContext().getString(
               R.string.share_video_title));

         this.twitterCounter = (TextView) findViewById(R.id.share_view_twitter_counter_textview);

         this.messageEdit = (CustomEditText) findViewById(R.id.share_video_edit_text);

         Typeface font = Typeface.createFromAsset(getBaseContext()
               .getAssets(), "fonts/droid_sans.ttf");
         this.messageEdit.setTypeface(font);
         this.messageEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
         this.messageEdit.setEditTextListener(this);
         this.messageEdit.setHint("Video: " + this.video.getChannelTitle());
         this.messageEdit.addTextChangedListener(new MessageTextWatcher(this));
         
         this.titleView = (TextView) findViewById(R.id.share_video_text);
         this.titleView.setText(this.video.getChannelTitle());

         this.thumbnail = (ImageView) findViewById(R.id.share_video_image_view);
         this.thumbnail.setImageBitmap(this.video.getThumbnail());

         this.shareButton = (Button) findViewById(R.id.share_video_btn);
         this.shareButton.setText(getBaseContext().getString(
               R.string.share_video_btn_text));
         this.shareButton
               .setOnClickListener(new ShareVideoClickListener(this));

         this.dataContainer = findViewById(R.id.share_video_data);

         CustomRelativeLayout root = (CustomRelativeLayout) findViewById(R.id.share_video_activity);
         // Must run after messageEdit, dataContainer and thumbnail are found, because it reads
         // their layout params.
         layoutForOrientation(getBaseContext().getResources()
               .getConfiguration().orientation);

         root.setLayoutListener(new LayoutChangeListener(this));

         // Toggle Buttons
         int toggleSize = DisplayUtils.dpToPx(35.0F, getBaseContext());
         int toggleMargin = DisplayUtils.dpToPx(3.0F, getBaseContext());

         LinearLayout shareSourcesLayout = (LinearLayout) findViewById(R.id.share_video_scources_btn_containter);

         // Toggles are made in code: index 0 is Facebook, 1 is Twitter and 2 is Google+, added
         // left to right in that order.
         for (int n = 0; n < 3; n++) {
            ToggleButton toggleButton = new ToggleButton(getBaseContext());
            // addView gives the toggle LinearLayout params from its parent; without it
            // getLayoutParams would return null and the cast below would fail.
            shareSourcesLayout.addView(toggleButton);

            boolean isChecked = false;
            int backgroundResourceId = 0;

            switch (n) {
            case 0:
               this.facebookToggle = toggleButton;
               isChecked = this.prefs.getBoolean(
                     "facebookBtnChecked", false);

               // A saved checked state is kept only if that account is linked.
               if (isChecked) {
                  if (MainActivity
                        .findLinkedAccount(AccountType.ACCOUNT_TYPE_FACEBOOK) == null) {
                     isChecked = false;
                  }
               }

               backgroundResourceId = R.drawable.video_share_facebook_background_btn;

               break;

            case 1:
               this.twitterToggle = toggleButton;

               isChecked = this.prefs.getBoolean(
                     "twitterBtnChecked", false);

               if (isChecked) {
                  if (MainActivity
                        .findLinkedAccount(AccountType.ACCOUNT_TYPE_TWITTER) == null) {
                     isChecked = false;
                  }
               }
               backgroundResourceId = R.drawable.video_share_twitter_background_btn;
               break;

            case 2:
               this.gplusToggle = toggleButton;

               isChecked = this.prefs.getBoolean(
                     "gplusBtnChecked", false);

               if (isChecked) {
                  if (MainActivity
                        .findLinkedAccount(AccountType.ACCOUNT_TYPE_GPLUS) == null) {
                     isChecked = false;
                  }
               }
               backgroundResourceId = R.drawable.video_share_google_background_btn;

               break;

            default:
               break;
            }

            // State is restored before the listener is attached, so restoring it does not fire
            // NetworkToggleListener.
            toggleButton.setChecked(isChecked);
            toggleButton.setBackgroundResource(backgroundResourceId);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toggleButton
                  .getLayoutParams();
            layoutParams.width = toggleSize;
            layoutParams.height = toggleSize;

            // The first toggle has only a right margin, the last has a double right margin, and
            // the middle one has equal margins on both sides.
            if (n == 0) {
               layoutParams.setMargins(0, 0, toggleMargin, 0);
            } else if (n == 2) {
               layoutParams.setMargins(toggleMargin, 0, toggleMargin * 2, 0);
            } else {
               layoutParams.setMargins(toggleMargin, 0, toggleMargin, 0);
            }

            toggleButton
                  .setOnCheckedChangeListener(new NetworkToggleListener(this));
         }
      } catch (Exception err) {
         Logger.log(err);
         finish();
      }
   }

   /* (non-Javadoc)
    * @see com.app.vodioapp.ui.activities.BaseVodioActivity#onDestroy()
    */
   @Override
   protected void onDestroy() {
      // video is null if onCreate failed before the channel lookup.
      if (this.video != null) {
         this.video.removeDelegate(this);
      }
      super.onDestroy();
   }

   /* (non-Javadoc)
    * @see com.app.vodioapp.ui.activities.BaseVodioActivity#onWindowFocusChanged(boolean)
    */
   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Repeated on every focus change so the landscape height can use the sources row once it has
      // been measured.
      layoutForOrientation(getBaseContext().getResources()
            .getConfiguration().orientation);
   }
}
