package com.app.vodioapp.ui.channel;

import com.app.model.Topic;

/**
 * One topic in the picker, and whether the user ticked it.
 */
public class TopicItem
{
    private final Topic topic;
    private boolean selected;

    public TopicItem(final Topic topic)
    {
        this.topic = topic;
    }

    public Topic getTopic()
    {
        return topic;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(final boolean selected)
    {
        this.selected = selected;
    }
}
