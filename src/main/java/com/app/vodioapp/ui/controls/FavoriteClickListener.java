package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The toggle on a trending-video message: checked selects the message (its action bar opens),
 * unchecked clears the selection.
 */
final class FavoriteClickListener implements View.OnClickListener
{
    private final MessageViewVideo view;
    private final MessageViewVideo source;

    FavoriteClickListener(final MessageViewVideo view, final MessageViewVideo source)
    {
        this.view = view;
        this.source = source;
    }

    @Override
    public final void onClick(final View clicked)
    {
        if (this.view.listener != null) {
            this.view.listener.onMessageAction(this.view.favoriteButton.isChecked() ? 0 : 4, this.source);
        }
    }
}
