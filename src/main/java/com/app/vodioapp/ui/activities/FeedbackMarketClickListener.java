/*
 * Click handler on the feedback thank-you screen that opens the app's store page and then closes
 * the screen; the link is the appirator_market_url format string filled with the package name.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import games.tv.magazine.R;

final class FeedbackMarketClickListener implements View.OnClickListener
{
    private FeedbackThankyouActivity feedbackActivity;
    
    FeedbackMarketClickListener(final FeedbackThankyouActivity feedbackActivity)
    {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public final void onClick(final View v)
    {
        // If any step throws, for example when no app can open the link, the error is dropped and
        // the screen stays open; pauseCurrentActivity may already have run.
        try
        {
            MainActivity.pauseCurrentActivity();
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(this.feedbackActivity.getString(R.string.appirator_market_url), this.feedbackActivity.getPackageName())));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.feedbackActivity.startActivity(intent);
            this.feedbackActivity.finish();
        }
        catch (Exception ex)
        {
        }
    }
}
