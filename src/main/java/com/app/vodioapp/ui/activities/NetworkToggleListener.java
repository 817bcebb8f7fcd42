package com.app.vodioapp.ui.activities;

import android.widget.CompoundButton;

import com.app.model.AccountType;

/**
 * A network toggle of the share screen: keeps its state for the next share, asks to connect a
 * network that is switched on but not linked, and counts the characters again (Twitter limits
 * them).
 */
final class NetworkToggleListener implements CompoundButton.OnCheckedChangeListener
{
    private ShareVideoActivity activity;

    NetworkToggleListener(final ShareVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean isChecked)
    {
        final String key;
        final AccountType type;
        if (button == activity.facebookToggle) {
            key = "facebookBtnChecked";
            type = AccountType.ACCOUNT_TYPE_FACEBOOK;
        }
        else if (button == activity.twitterToggle) {
            key = "twitterBtnChecked";
            type = AccountType.ACCOUNT_TYPE_TWITTER;
        }
        else {
            key = "gplusBtnChecked";
            type = AccountType.ACCOUNT_TYPE_GPLUS;
        }
        activity.prefs.edit().putBoolean(key, isChecked).apply();
        if (isChecked && MainActivity.findLinkedAccount(type) == null) {
            ShareVideoActivity.showAccountDialog(activity, type);
        }
        activity.updateCharCounter();
    }
}
