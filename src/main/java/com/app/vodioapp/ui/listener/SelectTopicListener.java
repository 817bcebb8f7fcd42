package com.app.vodioapp.ui.listener;

import com.app.model.Topic;

/**
 * Asked by a topic tile whether the user may check or uncheck its topic.
 */
public interface SelectTopicListener
{
    /** @return true to accept the new state, false to refuse it */
    boolean onTopicChecked(Topic topic, boolean checked);
}
