/*
 * Profile screen that shows the four linked social accounts and offers sign-out. onCreate reads
 * the current account's linked accounts from MainActivity, sets each icon to its on or off image,
 * and registers this activity as the click listener of the icons and the sign-out button. A click
 * on an icon whose account field is null opens AccountConnectOverlay, whose result comes back
 * through SignoutAccountCallback; otherwise AccountDisconnector runs with a service-specific
 * callback. Sign-out goes through a confirmation dialog, and startSignOut and hideLoadingProgress
 * show and hide the progress bar around the request.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.common.AccountDisconnector;
import com.app.model.Account;
import com.app.model.LinkedAccounts;
import com.app.model.AccountType;
import com.app.data.AppConfig;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;
import com.app.vodioapp.ui.controls.ProfileHeader;
import com.app.vodioapp.ui.action.AlertDialogBuilder;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class VodioProfileSignoutActivity extends BaseVodioActivity
                implements View.OnClickListener {
        /**
         * Icon views are bound in onCreate; onClick compares the clicked view against them by
         * identity to pick the service.
         */
        ImageView facebookIcon = null;
        ImageView twitterIcon = null;
        ImageView youtubeIcon = null;
        ImageView gplusIcon = null;

        /**
         * A null field means the service is not linked, and it decides whether the next icon click
         * connects or disconnects. onCreate fills these fields from LinkedAccounts, and
         * SignoutAccountCallback sets one on a successful connect.
         */
        Account facebookAccount = null;
        Account twitterAccount = null;
        Account youtubeAccount = null;
        Account gplusAccount = null;

        /**
         * A static helper that takes the screen explicitly. markPaused makes the base class drop
         * all touches until markResumed or a later onResume, so nothing else can be tapped while
         * sign-out runs. The request's result is handled by SignOutCallback.
         */
        static void startSignOut(VodioProfileSignoutActivity activity) {
                activity.markPaused();
                ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.loading_progress_bar);
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                // 200 ms, the same length as the fade-out in hideLoadingProgress.
                fadeIn.setDuration(200L);
                AnimationSet animationSet = new AnimationSet(false);
                // The progress_video animation and the fade-in run together; AnimationSet(false)
                // lets each child keep its own interpolator.
                animationSet.addAnimation(AnimationUtils.loadAnimation(activity.getBaseContext(),
                                R.drawable.progress_video));
                animationSet.addAnimation(fadeIn);
                progressBar.startAnimation(animationSet);
                progressBar.setVisibility(View.VISIBLE);
                AppConfig.getInstance().getAccountService().signOut(new SignOutCallback(activity));
        }

        /**
         * Fades the progress bar out over 200 ms. The view is handed to HideOnAnimationEndListener,
         * which acts when the fade ends.
         */
        static void hideLoadingProgress(VodioProfileSignoutActivity activity) {
                View progressBar = activity.findViewById(R.id.loading_progress_bar);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                fadeOut.setDuration(200L);
                progressBar.startAnimation(fadeOut);
                fadeOut.setAnimationListener(new HideOnAnimationEndListener(progressBar));
        }

        @Override
        protected final int getRootViewId() {
                return R.layout.activity_profile_signout;
        }

        @Override
        public void onClick(View clickedView) {
                // findViewById returns the same instance that was given this listener in onCreate,
                // so the identity test picks out the sign-out button; a click on any other view
                // falls to the account branch.
                if (findViewById(R.id.sign_out_button) == clickedView) {
                        // This only asks for confirmation: the positive button's
                        // SignOutConfirmListener receives this activity, and Cancel just dismisses
                        // the dialog.
                        new AlertDialogBuilder(VodioProfileSignoutActivity.this)
                        .setTitle(R.string.profile_signout_message_title) // title
                        .setPositiveButton(getString(R.string.sign_out), new SignOutConfirmListener(this))
                        .setNegativeButton(getString(R.string.cancel), new DismissDialogListener())
                        .setMessage(getString(R.string.profile_signout_message)) // message
                        .show();
                } else {
                        // One connect callback is built per click, and it is used only when a
                        // connect overlay is opened.
                        SignoutAccountCallback signoutAccountCallback = new SignoutAccountCallback(
                                        VodioProfileSignoutActivity.this);
                        // connect or disconnect the clicked account
                        {
                                // Each service follows the same rule: a null account opens the
                                // connect overlay with the shared callback, and a stored account
                                // is disconnected with that service's own callback. A click on a
                                // view that is none of the four icons does nothing here.
                                if (clickedView == this.facebookIcon) {
                                        if (this.facebookAccount == null) {
                                                AccountConnectOverlay.show(VodioProfileSignoutActivity.this,
                                                                AccountType.ACCOUNT_TYPE_FACEBOOK,
                                                                signoutAccountCallback);
                                        } else {
                                                AccountDisconnector.disconnect(VodioProfileSignoutActivity.this,
                                                                AccountType.ACCOUNT_TYPE_FACEBOOK,
                                                                new FacebookDisconnectCallback(
                                                                                VodioProfileSignoutActivity.this));

                                        }
                                } else if (clickedView == this.twitterIcon) {
                                        if (this.twitterAccount == null) {
                                                AccountConnectOverlay.show(VodioProfileSignoutActivity.this,
                                                                AccountType.ACCOUNT_TYPE_TWITTER,
                                                                signoutAccountCallback);
                                        } else {
                                                AccountDisconnector.disconnect(VodioProfileSignoutActivity.this,
                                                                AccountType.ACCOUNT_TYPE_TWITTER,
                                                                new TwitterDisconnectCallback(
                                                                                VodioProfileSignoutActivity.this));
                                        }
                                } else if (clickedView == this.youtubeIcon) {
                                        if (this.youtubeAccount == null) {
                                                AccountConnectOverlay.show(VodioProfileSignoutActivity.this,
                                                                AccountType.ACCOUNT_TYPE_YOUTUBE,
                                                                signoutAccountCallback);
                                        } else {
                                                AccountDisconnector.disconnect(VodioProfileSignoutActivity.this,
                                                                AccountType.ACCOUNT_TYPE_YOUTUBE,
                                                                new YoutubeDisconnectCallback(
                                                                                VodioProfileSignoutActivity.this));
                                        }
                                } else if (clickedView == this.gplusIcon) {
                                        if (this.gplusAccount == null) {
                                                AccountConnectOverlay.show(VodioProfileSignoutActivity.this,
                                                                AccountType.ACCOUNT_TYPE_GPLUS,
                                                                signoutAccountCallback);
                                        } else {
                                                AccountDisconnector.disconnect(VodioProfileSignoutActivity.this,
                                                                AccountType.ACCOUNT_TYPE_GPLUS,
                                                                new GplusDisconnectCallback(
                                                                                VodioProfileSignoutActivity.this));
                                        }
                                }
                        }
                }
        }

        /**
         * Passed by the base class to NoInternetView.setTopMargin whenever the offline view is
         * attached to this screen.
         */
        @Override
        protected final int getNoInternetTopMargin() {
                return 111;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                try {
                        setContentView(R.layout.activity_profile_signout);
                } catch (Exception e) {
                        Logger.log("R.layout.activity_profile_signout");
                        Logger.logException(e);
                        finish();
                }

                ((ProfileHeader) findViewById(R.id.control_profile_header))
                                .setTitle(getBaseContext().getString(
                                                R.string.profile));
                facebookIcon = (ImageView) findViewById(R.id.facebook_connect);
                twitterIcon = (ImageView) findViewById(R.id.twitter_connect);
                youtubeIcon = (ImageView) findViewById(R.id.youtube_connect);
                gplusIcon = (ImageView) findViewById(R.id.gplus_connect);

                // MainActivity.getCurrentAccount must return an account at this point. Each
                // getAccount result may be null, which means that service is not linked.
                LinkedAccounts linkedAccounts = MainActivity
                                .getCurrentAccount().getLinkedAccounts();
                this.facebookAccount = linkedAccounts
                                .getAccount(AccountType.ACCOUNT_TYPE_FACEBOOK);
                this.twitterAccount = linkedAccounts
                                .getAccount(AccountType.ACCOUNT_TYPE_TWITTER);
                this.youtubeAccount = linkedAccounts
                                .getAccount(AccountType.ACCOUNT_TYPE_YOUTUBE);
                this.gplusAccount = linkedAccounts
                                .getAccount(AccountType.ACCOUNT_TYPE_GPLUS);

                // The initial icon state mirrors the account fields: the on image when linked and
                // the off image when not.
                if (this.facebookAccount != null) {
                        facebookIcon.setImageResource(R.drawable.facebook_connect_on);
                } else {
                        facebookIcon.setImageResource(R.drawable.facebook_connect_off);
                }
                if (this.twitterAccount != null) {
                        twitterIcon.setImageResource(R.drawable.twitter_connect_on);
                } else {
                        twitterIcon.setImageResource(R.drawable.twitter_connect_off);
                }
                if (this.youtubeAccount != null) {
                        youtubeIcon.setImageResource(R.drawable.youtube_connect_on);
                } else {
                        youtubeIcon.setImageResource(R.drawable.youtube_connect_off);
                }
                if (this.gplusAccount != null) {
                        gplusIcon.setImageResource(R.drawable.gplus_connect_on);
                } else {
                        gplusIcon.setImageResource(R.drawable.gplus_connect_off);
                }

                // All four icons and the button share this activity's onClick, which tells them
                // apart by view identity.
                facebookIcon.setOnClickListener(this);
                twitterIcon.setOnClickListener(this);
                youtubeIcon.setOnClickListener(this);
                gplusIcon.setOnClickListener(this);

                Button buttonSignout = (Button) findViewById(R.id.sign_out_button);

                buttonSignout.setOnClickListener(this);
        }
}
