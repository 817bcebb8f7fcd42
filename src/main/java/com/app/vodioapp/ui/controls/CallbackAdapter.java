package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listener.PlayerCallback;

/**
 * Wraps a callback of the composite player for whichever player is active. Events pass through
 * unchanged; an error passes only when the composite does not handle it by switching players.
 * Kept by identity, so the composite can find and move it.
 */
final class CallbackAdapter implements PlayerCallback
{
    final PlayerCallback callback;
    private final CompositeVideoPlayer owner;

    CallbackAdapter(final PlayerCallback callback, final CompositeVideoPlayer owner)
    {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void onVideoPrepared(final int width, final int height, final int duration)
    {
        callback.onVideoPrepared(width, height, duration);
    }

    @Override
    public final void setPlayingState()
    {
        callback.setPlayingState();
    }

    @Override
    public final void showPaused()
    {
        callback.showPaused();
    }

    @Override
    public final void onCompletion()
    {
        callback.onCompletion();
    }

    @Override
    public final void onBuffering()
    {
        callback.onBuffering();
    }

    @Override
    public final void updateProgress(final float position)
    {
        callback.updateProgress(position);
    }

    @Override
    public final void setBufferProgress(final float buffered)
    {
        callback.setBufferProgress(buffered);
    }

    @Override
    public final void onError(final int code)
    {
        if (owner.handleError(code)) {
            callback.onError(code);
        }
    }
}
