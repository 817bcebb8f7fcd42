/*
 * Binds a new-version message row, rebuilding it only when a different message id arrives and
 * sizing its image from the row height. On tap it starts a VIEW intent for a store URL built from
 * the message's market id.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.ContentItem;
import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

/**
 * Message row announcing a new version. The inner button is display only; a tap anywhere on the
 * row opens the new version's store page.
 */
public class MessageViewVersion extends MessageView {

    public MessageViewVersion(Context context) {
        super(context);
    }

    public MessageViewVersion(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageViewVersion(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean bind(ContentItem item, int width) {
        // Stays true when the same message is bound again, since no rebind happens.
        boolean result = true;
        // rebind only when a different message is shown
        if (this.message == null || this.message.getId() != item.getId()) {
            result = super.bind(item, width);

            ViewGroup.LayoutParams params = this.getLayoutParams();
            int rowHeight = params.height;

            ImageView image = (ImageView) this.findViewById(R.id.new_version_message_imageview);
            // The image height is the row height divided by 2.5, so 250 px gives 100. A negative
            // WRAP_CONTENT or MATCH_PARENT height truncates to 0.
            image.getLayoutParams().height = (int)((float) rowHeight / 2.5f);

            TextView mainText = (TextView) this.findViewById(R.id.new_version_message_main_text);
            mainText.setText(item.getText());
            mainText.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf"));

            Button button = (Button) this.findViewById(R.id.new_version_message_btn);
            button.setText(R.string.message_new_version_btn_text);
            button.setFocusable(false);
            button.setClickable(false);
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        // The current activity is paused first, as in the other message rows.
        MainActivity.pauseCurrentActivity();
        // The market id fills the store URL template. If no app handles the link, startActivity
        // throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(this.getContext().getString(R.string.appirator_market_url), this.message.getMarketId())));
        this.getContext().startActivity(intent);
    }
}
