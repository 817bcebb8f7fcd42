/*
 * Handles the result of a ChannelItem's author picture load. Each outcome first clears the item's
 * authorLoader and authorTask, which lets addDelegate start a fresh load later. Success stores the
 * bitmap and failure stores a placeholder picture; both then call notifyDelegates, which reaches
 * delegates only once the video thumbnail is also present.
 */
package com.app.vodioapp.ui.channel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.common.ThumbnailCallback;

import games.tv.magazine.R;

final class AuthorThumbCallback implements ThumbnailCallback
{
    private static boolean assertionsDisabled;
    private ChannelItem channelItem;
    
    static {
        // Reads ChannelItem's assertion status, so the null check in onSuccess throws only when
        // assertions are enabled for that class.
        assertionsDisabled = !ChannelItem.class.desiredAssertionStatus();
    }
    
    AuthorThumbCallback(final ChannelItem channelItem) {
        this.channelItem = channelItem;
    }
    
    @Override
    public final void onCancel() {
        this.channelItem.authorTask = null;
        this.channelItem.authorLoader = null;
        // An observer joined while the load was being cancelled: it still waits for the picture.
        if (!this.channelItem.delegates.isEmpty()) {
            this.channelItem.authorLoader = this;
            this.channelItem.authorTask = this.channelItem.loadAuthorThumb(this);
        }
    }

	@Override
	public final void onSuccess(Object data) {
		final Bitmap bitmap = (Bitmap)data;
		this.channelItem.authorLoader = null;
		this.channelItem.authorTask = null;
		if (!AuthorThumbCallback.assertionsDisabled && bitmap == null) {
			throw new AssertionError();
		}
		new StringBuilder("mAuthorThumb size width = ").append(bitmap.getWidth()).append(" height = ").append(bitmap.getHeight());
		this.channelItem.authorThumb = bitmap;
		this.channelItem.notifyDelegates();
	}

	@Override
	public final void onFailure(Throwable t) {
		// The fields are cleared before the decode, so they are reset even if it throws; delegates
		// are still notified either way.
		try {
			this.channelItem.authorLoader = null;
			this.channelItem.authorTask = null;
			this.channelItem.authorThumb = BitmapFactory.decodeResource(this.channelItem.context.getResources(), R.drawable.empty_profile_image);
		}
		catch (Throwable ignored) {}
		this.channelItem.notifyDelegates();
	}
}
