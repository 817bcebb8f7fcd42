package com.app.data;

import com.app.model.Topic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * What creating an account answers: the topics a new user picks from. The topics picked are held
 * here until the next startup request sends them.
 */
public class StartupResult
{
    static List pendingTopics;
    private final List<Topic> topics;

    StartupResult(final JSONArray topics)
    {
        if (topics == null) {
            this.topics = null;
        }
        else {
            this.topics = new ArrayList<Topic>();
            for (int n = 0; n < topics.length(); n++) {
                this.topics.add(new Topic(topics.optJSONObject(n)));
            }
        }
    }

    /** The topics to pick from, or null when the account needs no picking. */
    public List<Topic> getTopics()
    {
        return topics;
    }

    /** The picked topics (Topic objects) for the next startup request. */
    public static void setTopics(final List topics)
    {
        pendingTopics = topics;
    }
}
