/*
 * Exercises the account client against a test backend under Robolectric, from seeding a new
 * account's channels to refused requests and activity flags on a video. setUp points the app at
 * that backend before loading the account. startWithTopics is the common start: it fetches the
 * account to learn the offered topics, stores the picked ones through StartupResult.setTopics, and
 * only then calls loadTopics. Every request is asynchronous and is awaited through an Answer,
 * whose result or error the tests then assert.
 */
package com.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.TestBackend;
import com.app.TestBackend.Answer;
import com.app.model.ActivityType;
import com.app.model.ChannelInfo;
import com.app.model.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendClientTest
{
    /**
     * Replaced before each test by setUp; startWithTopics and the tests call it directly.
     */
    private BackendAccount account;

    @Before
    public void setUp()
    {
        final Application app = RuntimeEnvironment.getApplication();
        // Must come before AppConfig.load, so the loaded account talks to the test backend and not
        // to the configured server.
        TestBackend.pointAppAt(app);
        account = AppConfig.load(app);
    }

    /**
     * Picks, among the topics the fetched account offers, those whose id is one of topicIds, then
     * returns the AccountData that loadTopics answers with. Ids the backend does not offer are
     * dropped, and no ids gives an empty pick.
     */
    private AccountData startWithTopics(final String... topicIds)
    {
        final Answer created = new Answer();
        account.fetchAccount(created);
        final List<Topic> picked = new ArrayList<Topic>();
        // The outer loop runs over the backend's topics, so the picked order follows the backend's
        // list, not the order of topicIds.
        for (final Topic topic : ((StartupResult)created.await().result).getTopics()) {
            for (final String id : topicIds) {
                if (topic.getId().equals(id)) {
                    picked.add(topic);
                }
            }
        }
        // Set before loadTopics so the load carries the pick; the first test checks that
        // pendingTopics is null afterwards.
        StartupResult.setTopics(picked);
        final Answer startup = new Answer();
        account.loadTopics(startup);
        return (AccountData)startup.await().result;
    }

    /**
     * Takes a raw List and casts each element to ChannelInfo, so an element of any other type
     * throws ClassCastException.
     */
    private static List<String> titles(final List channels)
    {
        final List<String> titles = new ArrayList<String>();
        for (final Object channel : channels) {
            titles.add(((ChannelInfo)channel).getTitle());
        }
        return titles;
    }

    @Test
    public void newAccountIsSeededFromThePickedTopics()
    {
        final AccountData data = startWithTopics("t-music", "t-food");
        assertEquals(java.util.Arrays.asList("Music Videos", "Live Sessions", "Kitchen Basics"), titles(data.getPrimaryBundle().getChannels()));
        assertNotNull(account.getAccount());
        assertNull("the picked topics are sent once", StartupResult.pendingTopics);
        assertFalse(data.getMessages().isEmpty());
    }

    @Test
    public void skippingTheTopicsSeedsTheDefaultChannels()
    {
        // An empty pick still goes through setTopics, and the account then gets five channels.
        final AccountData data = startWithTopics();
        assertEquals(5, data.getPrimaryBundle().getChannels().size());
    }

    @Test
    public void refusedAndFailedRequestsComeBackAsFailures()
    {
        startWithTopics("t-news");
        final Answer registered = new Answer();
        // A successful registration leaves the account's user info authorized.
        AppConfig.getInstance().getAccountService().register("ann", "secret1", "Ann", "Lee", "ann@example.com", null, registered);
        assertNull(registered.await().error);
        assertTrue(account.getUserInfo().isAuthorized());

        final Answer taken = new Answer();
        // Asked in upper case after "ann" was registered, and the answer must still be TRUE.
        AppConfig.getInstance().getAccountService().checkUsername("ANN", taken);
        assertEquals(Boolean.TRUE, taken.await().result);

        final Answer wrongPassword = new Answer();
        AppConfig.getInstance().getAccountService().signIn("ann", "nope", wrongPassword);
        assertEquals("Wrong username or password", wrongPassword.await().error.getMessage());

        // A fresh start gives an account that is not signed in. Registering "Ann" then fails, and
        // the user info stays unauthorized.
        startWithTopics("t-news");
        final Answer again = new Answer();
        AppConfig.getInstance().getAccountService().register("Ann", "secret2", null, null, "ann2@example.com", null, again);
        assertNotNull(again.await().error);
        assertFalse(account.getUserInfo().isAuthorized());

        final Answer unknownMail = new Answer();
        AppConfig.getInstance().getAccountService().resetPassword("nobody@example.com", unknownMail);
        assertNotNull(unknownMail.await().error);

        // Nothing is expected to listen on port 1 of the local host, so the startup request ends
        // with an error and no result.
        TestBackend.setServer(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
        final Answer unreachable = new Answer();
        account.requestStartupData(unreachable);
        assertNotNull(unreachable.await().error);
    }

    @Test
    public void activityOnAVideoFollowsTheBackend()
    {
        final AccountData data = startWithTopics("t-news");
        final Answer feed = new Answer();
        // Reads one item of channel 2's feed (offset 0, count 1) straight from the API, to build
        // the ActivityEvent from it.
        AppConfig.getInstance().getApiClient().post("channel/feed", feed, "channel", 2, "offset", 0, "count", 1);
        final ActivityEvent video = new ActivityEvent(((JSONObject)feed.await().result).optJSONArray("items").optJSONObject(0));
        final List<Boolean> told = new ArrayList<Boolean>();
        // Records the flagged value of every notification in order, so the test can tell what
        // observers heard and when.
        video.addObserver((changed, type, flagged) -> told.add(flagged));

        data.setActivity(video, null, ActivityType.ACTIVITY_THUMBSUP, true);
        assertEquals("shown at once", Collections.singletonList(true), told);
        data.setActivity(video, null, ActivityType.ACTIVITY_THUMBSDOWN, true);
        // Waits for the answers. The list then holds the thumbs up shown at once, the thumbs down,
        // and false when the thumbs up is cleared; only the thumbs-down bit is left.
        new Answer().awaitAfter("messages");
        assertEquals("the backend's thumbs down cancels the thumbs up", java.util.Arrays.asList(true, true, false), told);
        assertEquals(ActivityType.ACTIVITY_THUMBSDOWN.getBit(), video.getActivityFlags());
    }
}
