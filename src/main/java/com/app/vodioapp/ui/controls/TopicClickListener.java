/*
 * Handles a tap on a topic item by asking the item's listener whether the topic may take the
 * opposite selection state. The item flips only if the listener approves. A refusal shows the
 * select_topic_up_to_5_topics toast for 2000 ms at anchor. With no listener set, nothing happens.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.vodioapp.ui.helpers.MessageToast;

import games.tv.magazine.R;

final class TopicClickListener implements View.OnClickListener {
    private SelectTopicItem topicItem;
    private SelectTopicItem anchor;

    TopicClickListener(SelectTopicItem topicItem, SelectTopicItem anchor) {
        this.topicItem = topicItem;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View v) {
        // This is the requested state. The model stays unchanged until onTopicChecked returns
        // true.
        boolean current = !topicItem.model.isSelected();

        if (topicItem.listener != null) {
            if (topicItem.listener.onTopicChecked(topicItem.model.getTopic(), current)) {
                topicItem.setSelected(current);
            } else {
                MessageToast toast = new MessageToast(topicItem.getContext());
                toast.setTextResource(R.string.select_topic_up_to_5_topics);
                toast.setDuration(2000);
                toast.show(anchor);
            }
        }
    }
}
