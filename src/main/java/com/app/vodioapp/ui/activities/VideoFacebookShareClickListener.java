/*
 * Shares the current video of VideoActivity. It first tries the native Facebook share dialog with
 * the link of channel item videoIndex, registering the pending call with the activity's
 * lifecycleHelper. If building or presenting throws, it falls back to the in-app share overlay
 * when the configured app name is vodio, and otherwise to an alert asking the user to connect to
 * Facebook. The video in the player container is paused after any of these paths.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.data.AppConfig;
import com.app.vodioapp.ui.controls.VideoPlayerContainer;
import com.app.vodioapp.ui.action.AlertDialogBuilder;
import com.app.vodioapp.ui.action.OverlayManager;
import com.facebook.widget.FacebookDialog;

import games.tv.magazine.R;

final class VideoFacebookShareClickListener implements View.OnClickListener {
                private VideoActivity videoActivity;

                /**
                 * Created against VideoActivity
                 */
                VideoFacebookShareClickListener(VideoActivity videoActivity) {
                        this.videoActivity = videoActivity;
                }

                @Override
                public final void onClick(View v) {
                        // Stays null unless build succeeds and present does not throw. The catch
                        // resets it, so a dialog that was built but failed to present still leads
                        // to the fallback.
                        FacebookDialog fbDialog = null;
                        FacebookDialog.ShareDialogBuilder shareDialogBuilder = new FacebookDialog.ShareDialogBuilder(
                                        videoActivity);

                        try {
                                fbDialog = shareDialogBuilder.setLink(
                                                videoActivity.channel
                                                                .getItem(videoActivity.videoIndex)
                                                                .getLink()).build();

                                // Registers the presented call with the Facebook lifecycle helper
                                // so that the helper can match the call's later result.
                                videoActivity.lifecycleHelper
                                                .trackPendingDialogCall(fbDialog
                                                                .present());
                        } catch (Exception ex) {
                                fbDialog = null;
                        }

                        if (fbDialog == null) {

                                // An exact, case-sensitive comparison with the configured app
                                // name; every other name gets the connect alert.
                                if (AppConfig.getInstance().getAppName().equals("vodio")) {
                                        OverlayManager.showShareOverlay(videoActivity,
                                                        videoActivity.channel.getItem(videoActivity.videoIndex));
                                } else {
                                        AlertDialogBuilder builder = new AlertDialogBuilder(
                                                        videoActivity);
                                        builder.setPositiveButton(
                                                        videoActivity
                                                                        .getString(R.string.ok),
                                                        new DismissDialogListener())
                                                        .setMessage(videoActivity
                                                                        .getString(R.string.please_connect_to_facebook))
                                                        .setTitle(R.string.connect)
                                                        .show();
                                }
                        }

                        // Runs whether the native dialog, the overlay or the alert was shown; a
                        // layout without the container skips the pause.
                        VideoPlayerContainer videoContainer = (VideoPlayerContainer) videoActivity.findViewById(R.id.video_player_container);
                        if (videoContainer != null) {
                                videoContainer.pauseVideo();
                        }
                }
        }
