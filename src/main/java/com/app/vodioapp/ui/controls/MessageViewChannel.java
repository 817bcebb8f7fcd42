/*
 * Binds a new-channels message row and sizes its image from the row height, skipping repeated
 * binds of the same message id. On tap it opens AddChannelActivity with the message's bundle.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.data.ContentItem;
import com.app.core.NewChannelsMessage;
import com.app.vodioapp.ui.activities.AddChannelActivity;
import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

public class MessageViewChannel extends MessageView {

    public MessageViewChannel(Context context) {
        super(context);
    }

    public MessageViewChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageViewChannel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean bind(ContentItem item, int width) {
        // Stays true when the same message is bound again, which skips the whole rebind.
        boolean result = true;
        // rebind only when a different message is shown
        if (this.message == null || this.message.getId() != item.getId()) {
            result = super.bind(item, width);

            ViewGroup.LayoutParams params = this.getLayoutParams();
            int rowHeight = params.height;

            ImageView image = (ImageView) this.findViewById(R.id.new_channels_message_imageview);
            // The image takes two fifths of the row height, so 200 px gives 80. A WRAP_CONTENT or
            // MATCH_PARENT height (-2 or -1) truncates to 0.
            image.getLayoutParams().height = (int)((float) rowHeight / 2.5f);

            TextView mainText = (TextView) this.findViewById(R.id.new_channels_message_main_text);
            mainText.setText(item.getText());
            mainText.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf"));

            Button button = (Button) this.findViewById(R.id.new_channels_message_btn);
            button.setText(R.string.message_new_channels_btn_text);
            // Neither focusable nor clickable, so taps reach the row's onClick instead of the
            // button.
            button.setFocusable(false);
            button.setClickable(false);
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        MainActivity.pauseCurrentActivity();
        // The bound message must be a NewChannelsMessage, or this cast fails.
        NewChannelsMessage bundleItem = (NewChannelsMessage) this.message;

        Intent intent = new Intent(this.getContext(), AddChannelActivity.class);
        intent.putExtra("bundle", bundleItem.getBundle());
        // NEW_TASK lets the start work when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getContext().startActivity(intent);
    }
}
