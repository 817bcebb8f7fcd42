/*
 * Takes a loaded account photo, composes it with the badge image for that account's service and
 * hands the result to each ChannelCellListener of the AccountImageSource. The output has the
 * badge's size, with the photo scaled into its top-left area and the badge drawn over it. If
 * composing fails, the listeners get the plain photo instead.
 */
package com.app.vodioapp.ui.channel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.app.common.Callback;
import com.app.model.Account;

import games.tv.magazine.R;

import java.util.Iterator;

final class AccountBadgeComposer implements Callback
{
    /**
     * Supplies the Context used to decode badges and the listener list to notify.
     */
    private AccountImageSource item;
    private Account account;
    
    AccountBadgeComposer(final AccountImageSource item, final Account account) {
        this.item = item;
        this.account = account;
    }
    
    /**
     * A failed photo load notifies no listener.
     */
    @Override
    public final void onFailure(final Throwable t) {
    }
    
    @Override
    public final void onSuccess(final Object o) {
        final Bitmap photo = (Bitmap)o;
        try {
            Bitmap badge = null;
            // Only four account types get a badge. Any other type leaves badge null, so the next
            // line throws and the catch below delivers the plain photo.
            switch (this.account.getType()) {
                case ACCOUNT_TYPE_FACEBOOK:
                    badge = BitmapFactory.decodeResource(this.item.context.getResources(), R.drawable.facebook_connected);
                    break;
                case ACCOUNT_TYPE_TWITTER:
                    badge = BitmapFactory.decodeResource(this.item.context.getResources(), R.drawable.twitter_connected);
                    break;
                case ACCOUNT_TYPE_YOUTUBE:
                    badge = BitmapFactory.decodeResource(this.item.context.getResources(), R.drawable.youtube_connected);
                    break;
                case ACCOUNT_TYPE_GPLUS:
                    badge = BitmapFactory.decodeResource(this.item.context.getResources(), R.drawable.google_connected);
                    break;
            }
            final Bitmap framed = Bitmap.createBitmap(badge.getWidth(), badge.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(framed);
            final Paint paint = new Paint();
            final Rect photoBounds = new Rect(0, 0, photo.getWidth(), photo.getHeight());
            // For a 100 by 100 badge the photo goes into (1,1)-(86,86). The int cast truncates, so
            // a 58-pixel side gives 49.88 and an edge at 49.
            final Rect badgeBounds = new Rect(0, 0, badge.getWidth(), badge.getHeight());
            // The photo fills the top-left part of the badge frame
            final Rect photoTarget = new Rect(1, 1, (int)(badgeBounds.width() * 0.86), (int)(badgeBounds.height() * 0.86));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(photo, photoBounds, photoTarget, paint);
            // Drawn second, so the badge lies over the photo.
            canvas.drawBitmap(badge, badgeBounds, badgeBounds, paint);
            final Iterator<ChannelCellListener> iterator = (Iterator<ChannelCellListener>)this.item.listeners.iterator();
            while (iterator.hasNext()) {
                final ChannelCellListener channelCellListener = iterator.next();
                channelCellListener.onBitmapLoaded(framed);
            }
        }
        catch (Throwable error) {
            // Catching Throwable also covers OutOfMemoryError from decoding or createBitmap, so
            // the listeners still get an image.
            final Iterator<ChannelCellListener> iterator = (Iterator<ChannelCellListener>)this.item.listeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onBitmapLoaded(photo);
            }
        }
    }
}
