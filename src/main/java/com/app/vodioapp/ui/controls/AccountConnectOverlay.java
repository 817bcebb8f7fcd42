package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.common.AccountDisconnector;
import com.app.common.Callback;
import com.app.model.Account;
import com.app.model.AccountType;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.action.AlertDialogBuilder;

import games.tv.magazine.R;

/**
 * Static helpers for the account-connect loading overlay. Only one callback is held, and each
 * show call replaces it.
 */
public final class AccountConnectOverlay extends RelativeLayout {
    static Callback callback;

    public static void showConnectError(Activity activity, AccountType type) {
        // The account name from Account.a fills the single placeholder in the failure string.
        String message = String.format(activity.getBaseContext().getString(R.string.social_account_connect_failed), Account.getDisplayName(type, activity.getBaseContext()));

        new AlertDialogBuilder(activity).setPositiveButton(activity.getBaseContext().getString(R.string.ok),
                                           new DismissClickListener()).setMessage(message).setTitle(R.string.error).show();
    }

    // Resumes the activity and detaches the loading overlay from its parent.
    static void removeOverlay(RelativeLayout overlay) {
        // Pairs with pauseCurrentActivity in show.
        MainActivity.resumeCurrentActivity();
        ((ViewGroup) overlay.getParent()).removeView(overlay);
    }

    /**
     * Pauses the activity, stores the callback and lays a full-screen overlay over the content. It
     * returns whatever AccountDisconnector.a returns. ConnectLoadingCallback receives the overlay
     * so it can be removed later.
     */
    public static boolean show(Activity activity, AccountType accountTypes, Callback callback) {
        MainActivity.pauseCurrentActivity();

        AccountConnectOverlay.callback = callback;

        int id = R.layout.control_account_connect_loading_overlay;
        // Inflated with a null root because addContentView supplies the layout params.
        final RelativeLayout overlay = (RelativeLayout) LayoutInflater.from(activity.getBaseContext()).inflate(id, null);

        activity.addContentView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                             RelativeLayout.LayoutParams.MATCH_PARENT));

        ImageView loader = (ImageView) overlay.findViewById(R.id.account_connect_loader);
        // The spinner animation is started only when the layout contains the loader image.
        if (loader != null) {
            Animation animation = AnimationUtils.loadAnimation(activity.getBaseContext(), R.drawable.progress_video);
            loader.setAnimation(animation);
            animation.start();
        }

        return AccountDisconnector.a(activity, accountTypes, new ConnectLoadingCallback(overlay, activity, accountTypes));
    }

    protected AccountConnectOverlay() {
        super(null);
    }
}
