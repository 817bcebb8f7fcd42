package com.app.vodioapp.ui.helpers;

import android.widget.PopupWindow;

/**
 * Removes a MessageToast's popup when its duration is over.
 */
final class HideToastTask implements Runnable
{
    private final PopupWindow popup;

    HideToastTask(final PopupWindow popup)
    {
        this.popup = popup;
    }

    @Override
    public final void run()
    {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
