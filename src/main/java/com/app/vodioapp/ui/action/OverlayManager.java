package com.app.vodioapp.ui.action;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import com.app.model.ActivityType;
import com.app.vodioapp.ui.activities.ShareVideoActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.helpers.MessageToast;
import com.app.vodioapp.ui.listener.OverlayListener;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the overlays shown on one screen and passes the screen's lifecycle calls on to each of
 * them, in the order they were added. Its static actions show what happens to a video: the state
 * of an activity toggle, the system share chooser and the app's share screen.
 */
public final class OverlayManager
{
    private final List<OverlayListener> listeners = new ArrayList<OverlayListener>();

    public final void addListener(final OverlayListener listener)
    {
        listeners.add(listener);
    }

    public final void removeListener(final OverlayListener listener)
    {
        listeners.remove(listener);
    }

    public final void onStart()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onStart();
        }
    }

    public final void onResume()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onResume();
        }
    }

    public final void onPause()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onPause();
        }
    }

    public final void onStop()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onStop();
        }
    }

    public final void onDestroy()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onDestroy();
        }
    }

    /**
     * Sets the toggle from the video's activity and tells, over view, what the activity now is.
     * Only thumbs up, thumbs down and watch later have a toggle; others show nothing.
     */
    public static void showActivityOverlay(final ActivityType type, final ToggleButton toggle, final ChannelItem item, final View view)
    {
        if (toggle == null || item == null) {
            return;
        }
        final boolean on = item.hasActivity(type);
        toggle.setChecked(on);
        final int text;
        if (type == ActivityType.ACTIVITY_THUMBSUP) {
            text = on ? R.string.activity_overlay_thumbs_up : R.string.activity_overlay_thumbs_up_removed;
        }
        else if (type == ActivityType.ACTIVITY_THUMBSDOWN) {
            text = on ? R.string.activity_overlay_thumbs_down : R.string.activity_overlay_thumbs_down_removed;
        }
        else {
            text = on ? R.string.activity_overlay_watch_later : R.string.activity_overlay_watch_later_removed;
        }
        if (view.getWindowToken() != null) {
            final MessageToast toast = new MessageToast(view.getContext());
            toast.setTextResource(text);
            toast.setDuration(1000);
            toast.show(view);
        }
    }

    /** Offers the video's link to the apps that can send it, through the system chooser. */
    public static void open(final VideoActivity activity, final ChannelItem item)
    {
        if (item == null) {
            return;
        }
        final Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, item.getChannelTitle());
        send.putExtra(Intent.EXTRA_TEXT, item.getLink());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_video_chooser_title)));
    }

    /** Opens the app's share screen for the video. */
    public static void showShareOverlay(final Context context, final ChannelItem item)
    {
        if (item == null || !(item.getSource() instanceof Channel)) {
            return;
        }
        final Intent intent = new Intent(context, ShareVideoActivity.class);
        intent.putExtra("channelId", ((Channel)item.getSource()).getId());
        intent.putExtra("videoIndex", item.getIndex());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A copy, so an overlay may remove itself while it is told. */
    private List<OverlayListener> snapshot()
    {
        return new ArrayList<OverlayListener>(listeners);
    }
}
