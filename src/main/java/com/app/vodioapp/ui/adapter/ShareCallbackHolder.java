package com.app.vodioapp.ui.adapter;

/**
 * Lets the share dialog's network toggles reach the share action that opened the dialog, for the
 * thank-you message.
 */
final class ShareCallbackHolder
{
    final ShareClickListener shareListener;

    ShareCallbackHolder(final ShareClickListener shareListener)
    {
        this.shareListener = shareListener;
    }
}
