package com.app.vodioapp.ui.adapter;

/**
 * Given by the options menu to the screen it sits on: when the signed-in profile may have changed,
 * the screen tells it and the menu's profile row shows the profile again.
 */
public final class ProfileRefreshListener
{
    private final OptionsAdapter adapter;

    ProfileRefreshListener(final OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onProfileChanged()
    {
        if (adapter.profileHeader != null) {
            adapter.profileHeader.refreshProfile();
        }
    }
}
