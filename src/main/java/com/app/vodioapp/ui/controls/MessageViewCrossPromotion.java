/*
 * Shows a cross-promotion message with its description and a thumbnail delivered through
 * onThumbnailLoaded. On tap it opens the store page for the promoted app.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.ContentItem;
import com.app.core.CrossPromotionMessage;
import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

public class MessageViewCrossPromotion
        extends MessageView
        implements ThumbnailCallback {
    private ThumbnailTask thumbTask = null;

    public MessageViewCrossPromotion(Context context) {
        super(context);
    }

    public MessageViewCrossPromotion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageViewCrossPromotion(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onThumbnailLoaded(Bitmap thumb) {
        ImageView imageView = (ImageView) this.findViewById(R.id.message_thumbnail);
        imageView.setImageBitmap(thumb);
    }

    @Override
    public final boolean bind(ContentItem item, int width) {
        // Unlike the other message rows, every bind is applied, even for the same message.
        boolean result = super.bind(item, width);
        // item must be a CrossPromotionMessage.
        CrossPromotionMessage promoItem = (CrossPromotionMessage) item;

        TextView descriptionText = (TextView) this.findViewById(R.id.message_description);
        descriptionText.setText(promoItem.getDescription());
        descriptionText.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf"));

        // detach the previous thumbnail task from this view
        if (this.thumbTask != null) {
            // The image is cleared too, so the previous message's thumbnail is not left on screen.
            this.thumbTask.owner = null;
            ((ImageView) this.findViewById(R.id.message_thumbnail)).setImageBitmap(null);
        }

        // A new task is created on every bind and kept so the next bind can detach it.
        this.thumbTask = new ThumbnailTask(this);

        return result;
    }

    @Override
    public void onClick(View view) {
        MainActivity.pauseCurrentActivity();
        String appId = ((CrossPromotionMessage) this.message).getAppId();
        // With no app id there is no store page, though the current activity has already been
        // paused.
        if (appId != null) {
            // The app id fills the store URL template. Any failure to start, such as no app
            // handling the link, is ignored.
            try {
                this.getContext().startActivity(
                        new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(String.format(this.getContext().getString(R.string.appirator_market_url), appId))
                        )
                );
            } catch (Exception ignored) {}
        }
    }
}
