/*
 * Receives a newly connected account from AccountConnectOverlay on the profile sign-out screen. It
 * switches the matching service icon to its connected image and stores the account, so the next
 * click on that icon disconnects instead of connecting.
 */
package com.app.vodioapp.ui.activities;

import com.app.common.Callback;
import com.app.model.Account;
import com.app.model.AccountType;

import games.tv.magazine.R;

final class SignoutAccountCallback implements Callback {
                private VodioProfileSignoutActivity activity;

                SignoutAccountCallback(VodioProfileSignoutActivity activity) { 
                        this.activity = activity;
                }

                @Override
                public final void onSuccess(Object result) {
                        // A null result, or any type other than the four handled here, changes
                        // nothing.
                        Account account = (Account) result;
                        if (account != null) {
                                if (account.getType() == AccountType.ACCOUNT_TYPE_FACEBOOK) {
                                        activity.facebookIcon.setImageResource(R.drawable.facebook_connect_on);
                                        activity.facebookAccount = account;
                                } else if (account.getType() == AccountType.ACCOUNT_TYPE_TWITTER) {
                                        activity.twitterIcon.setImageResource(R.drawable.twitter_connect_on);
                                        activity.twitterAccount = account;
                                } else if (account.getType() == AccountType.ACCOUNT_TYPE_YOUTUBE) {
                                        activity.youtubeIcon.setImageResource(R.drawable.youtube_connect_on);
                                        activity.youtubeAccount = account;
                                } else if (account.getType() == AccountType.ACCOUNT_TYPE_GPLUS) {
                                        activity.gplusIcon.setImageResource(R.drawable.gplus_connect_on);
                                        activity.gplusAccount = account;
                                }
                        }
                }

                /**
                 * A failed connect leaves the icon and the stored account as they were.
                 */
                @Override
                public final void onFailure(Throwable throwable) {
                }
        }
