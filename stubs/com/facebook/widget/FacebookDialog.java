package com.facebook.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK 3.x FacebookDialog (share through the Facebook app). A share dialog
 * can be built only when the Facebook app is installed, and it never is here: build() throws a
 * FacebookException, and the app takes its own fallback.
 */
public class FacebookDialog
{
    /** The package of the Facebook app, which shows the share dialog. */
    private static final String FACEBOOK_APP = "com.facebook.katana";
    /** The request code a presented dialog answers under, in the activity's onActivityResult. */
    private static final int REQUEST_CODE = 0xFB;

    /** Told how a presented dialog ended. */
    public interface Callback
    {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    /** A presented dialog whose answer has not come back yet. */
    public static class PendingCall
    {
        private final int requestCode;

        public PendingCall(final int requestCode)
        {
            this.requestCode = requestCode;
        }

        public int getRequestCode()
        {
            return requestCode;
        }
    }

    /** Builds a dialog that shares one link. */
    public static class ShareDialogBuilder
    {
        private final Activity activity;
        private String link;

        public ShareDialogBuilder(final Activity activity)
        {
            this.activity = activity;
        }

        public ShareDialogBuilder setLink(final String link)
        {
            this.link = link;
            return this;
        }

        /** The dialog, or a FacebookException when the Facebook app can't show it. */
        public FacebookDialog build()
        {
            final Intent intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_APP).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new FacebookException("The Facebook app is not installed");
            }
            return new FacebookDialog(activity, intent);
        }
    }

    private final Activity activity;
    private final Intent intent;

    private FacebookDialog(final Activity activity, final Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    /** Opens the Facebook app's share; its answer comes back through the activity's onActivityResult. */
    public PendingCall present()
    {
        activity.startActivityForResult(intent, REQUEST_CODE);
        return new PendingCall(REQUEST_CODE);
    }
}
