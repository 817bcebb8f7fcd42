/*
 * Handles the share button on ShareVideoActivity: with no network toggle checked it shows a
 * 3-second hint toast, otherwise it calls shareVideo.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.vodioapp.ui.helpers.MessageToast;

import games.tv.magazine.R;

final class ShareVideoClickListener implements View.OnClickListener {
                private ShareVideoActivity activity;

                ShareVideoClickListener(ShareVideoActivity activity) {
                        this.activity = activity;
                }

                @Override
                public final void onClick(View v) {
                        if (!activity.twitterToggle.isChecked()
                                        && !activity.facebookToggle.isChecked()
                                        && !activity.gplusToggle.isChecked()) {
                                int location[] = new int[2];
                                activity.messageEdit.getLocationInWindow(location);
                                // Centers the toast vertically on the message field: the field's
                                // top in window coordinates plus half its height, so a field at y
                                // 300 that is 80 pixels tall gives 340. Division binds first, so
                                // only the height is halved.
                                int yOffset = location[1] + activity.messageEdit.getHeight()
                                                / 2;
                                MessageToast toast = new MessageToast(
                                                activity.getBaseContext());
                                toast
                                                .setTextResource(R.string.share_no_option_selected);
                                toast.setOffsetY(yOffset);
                                toast.setDuration(3000);
                                // Shown relative to the thumbnail view, using the offset computed
                                // above.
                                toast.show(activity.thumbnail);
                        } else {
                                activity.shareVideo();
                        }
                }
        }
