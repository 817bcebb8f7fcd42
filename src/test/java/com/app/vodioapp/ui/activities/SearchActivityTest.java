/*
 * Drives the search screen through a test host as a user would: it opens the screen with the main
 * screen's search button, types into its field, submits with the keyboard's search action and taps
 * suggestions and result rows. It then reads back what the lists show as one bracketed string per
 * list, so a whole screen is checked in a single assertion. The fields search and field are set by
 * openSearch, or directly in the recreation test, and must be set before type, suggestions or
 * results run. Each test first reaches the main screen with the "t-news" topic.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.data.AppConfig;
import com.app.data.SearchSuggestionItem;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.controls.SearchSuggestionCell;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest
{
    /**
     * JUnit makes a new instance for each test method, so every test gets its own host.
     */
    private final TestHost host = new TestHost();
    /**
     * Null until openSearch or the recreation test sets it; type, suggestions and results all read
     * it.
     */
    private SearchActivity search;
    private EditText field;

    @Test
    public void suggestionsWhileTypingThenResultsThatOpen() throws Exception
    {
        openSearch(host.toMainScreen("t-news"));
        type("mus");
        // Only the suggestion cells attached to the list count, in list order: "mus" matches two
        // titles.
        assertEquals("[Music Videos, Museum opening]", suggestions().toString());
        // A cell released and bound to another suggestion shows that one alone, with no picture yet.
        final SearchSuggestionCell cell = (SearchSuggestionCell)((ListView)search.findViewById(R.id.suggestions_list)).getChildAt(0);
        assertTrue(hasPicture(cell));
        // Releasing before binding reuses the same cell for another suggestion, as a recycled row
        // would be.
        cell.release();
        cell.bind(new SearchSuggestionItem(new JSONObject("{\"title\":\"Live Sessions\"}")));
        host.run(300);
        final ViewGroup grid = (ViewGroup)cell.findViewById(R.id.search_suggestion_grid);
        assertEquals("Live Sessions", ((TextView)cell.findViewById(R.id.search_suggestion_title)).getText().toString());
        // The grid's child count and the first grid entry's first child text are joined, so one
        // assertion checks that exactly one entry exists and shows the new title.
        assertEquals("1 Live Sessions", grid.getChildCount() + " " + ((TextView)((ViewGroup)grid.getChildAt(0)).getChildAt(0)).getText());
        assertFalse(hasPicture(cell));
        // The clear button's background shows the field's state: the cancel icon while there is
        // text, and the search icon once the field is empty.
        assertEquals(R.drawable.search_icons_cancel, shadowOf(search.clearButton.getBackground()).getCreatedFromResId());
        search.clearButton.performClick();
        host.run(300);
        assertEquals("", field.getText().toString());
        assertEquals("[]", suggestions().toString());
        assertEquals(R.drawable.search_icons_search, shadowOf(search.clearButton.getBackground()).getCreatedFromResId());

        type("mus");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(1500);
        // Rows read as section titles ("Channels", "Videos"), channel rows marked " -" when not
        // ticked or " +" when ticked, then video titles.
        assertEquals("[Channels, Music Videos -, Videos, Museum opening]", results().toString());
        final ListView list = (ListView)search.findViewById(R.id.search_results_list);
        // Position 3 is the "Museum opening" video row, going by the results just asserted.
        list.performItemClick(list.getChildAt(3), 3, 3);
        host.step();
        final VideoActivity video = (VideoActivity)host.top();
        assertEquals("Museum opening", video.channel.getItem(video.videoIndex).getVideo().getTitle());
        // Back is pressed again on each check until the search screen is on top, for up to 5000
        // ms.
        host.runUntil(() -> {
            video.onBackPressed();
            return host.top() == search;
        }, 5000);

        // Tapping the unticked channel row adds the channel; after the host runs, its row shows "
        // +".
        list.getChildAt(1).performClick();
        host.run(1000);
        assertEquals("[Channels, Music Videos +, Videos, Museum opening]", results().toString());
        final Channel added = ((AddChannelCellView)list.getChildAt(1)).getChannelCell();
        // A channel the user has: the main screen is to show it, and the search closes.
        list.getChildAt(1).performClick();
        // This is checked before host.step(), so the tap has already selected the channel while
        // handling the click.
        assertSame(added, MainActivity.getChannelManager().getSelectedChannel());
        host.step();
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void emptyQueriesAreNotSentAndEachOutcomeIsShownThenBackLeavesResultsFirst()
    {
        openSearch(host.toMainScreen("t-news"));
        // Whitespace alone: submitting this must show neither suggestions nor a results list.
        type("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(500);
        assertEquals("[]", suggestions().toString());
        assertNull(search.findViewById(R.id.search_results_list));

        type("report");
        // Searching from the activity finds the first suggestion cell's grid; tapping its first
        // entry puts that title in the field and searches for it.
        final ViewGroup grid = (ViewGroup)search.findViewById(R.id.search_suggestion_grid);
        ((ViewGroup)grid.getChildAt(0)).getChildAt(0).performClick();
        host.run(1000);
        assertEquals("World Report", field.getText().toString());
        assertEquals("[Channels, World Report +]", results().toString());

        type("zzz");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(1000);
        // A query with no match leaves no rows, so only the empty list's text appears.
        assertEquals("[Nothing matches your search.]", results().toString());

        // The base address is saved so it can be put back once the failure has been shown.
        final String server = AppConfig.getInstance().getApiClient().getBaseUrl();
        // A local address with nothing behind it makes the request fail, which shows the failure
        // text.
        TestBackend.setServer(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(1000);
        assertEquals("[The search failed. Please try again.]", results().toString());
        TestBackend.setServer(RuntimeEnvironment.getApplication(), server);

        // The first Back removes the results and empties the field, so the suggestions list comes
        // back; the second Back closes the screen.
        search.onBackPressed();
        host.run(300);
        assertNull(search.findViewById(R.id.search_results_list));
        assertTrue(search.findViewById(R.id.suggestions_list) != null);
        assertEquals("", field.getText().toString());
        search.onBackPressed();
        host.step();
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void aRecreatedScreenSearchesAndBackShowsOneSuggestionsList()
    {
        host.toMainScreen("t-news");
        // The system recreates the screen from its saved state; the user searches.
        final Bundle saved = new Bundle();
        // The first screen is set up, its state is saved into saved, and then it is torn down in
        // order, so the bundle holds what the screen itself saved.
        Robolectric.buildActivity(SearchActivity.class).setup().saveInstanceState(saved).pause().stop().destroy();
        search = Robolectric.buildActivity(SearchActivity.class).setup(saved).get();
        field = (EditText)search.findViewById(R.id.search_edittext);
        field.requestFocus();
        // The shadow is told the field has focus, so the rebuilt activity reports it as its
        // current focus.
        shadowOf(search).setCurrentFocus(field);
        type("mus");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.run(1500);
        assertEquals("[Channels, Music Videos -, Videos, Museum opening]", results().toString());
        search.onBackPressed();
        host.run(300);
        // After Back there must be exactly one fragment and one view in the container, not a
        // restored suggestions list next to a new one.
        assertEquals(1, search.getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup)search.findViewById(R.id.fragment_container)).getChildCount());
    }

    // --- the user's moves and what he sees

    private void openSearch(final MainActivity main)
    {
        main.getActionBar().getCustomView().findViewById(R.id.search_btn).performClick();
        // The host follows the start of the search screen, which is then the top activity.
        host.follow();
        search = (SearchActivity)host.top();
        field = (EditText)search.findViewById(R.id.search_edittext);
        // A tap in the field: it has the focus.
        field.requestFocus();
    }

    private void type(final String text)
    {
        // Setting the text works the field's text watchers the way typing does; the host run lets
        // the suggestions arrive.
        field.setText(text);
        host.run(1000);
    }

    private static boolean hasPicture(final View cell)
    {
        // A picture counts only when the image holds a bitmap drawable with a real bitmap; an
        // empty or other drawable counts as none.
        final Drawable picture = ((ImageView)cell.findViewById(R.id.search_suggestion_image)).getDrawable();
        return picture instanceof BitmapDrawable && ((BitmapDrawable)picture).getBitmap() != null;
    }

    /** The titles of the suggestion cells shown. */
    private List<String> suggestions()
    {
        final List<String> titles = new ArrayList<String>();
        final ListView list = (ListView)search.findViewById(R.id.suggestions_list);
        // The list can be absent while results show, and then the method returns an empty list.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView)list.getChildAt(i).findViewById(R.id.search_suggestion_title)).getText().toString());
        }
        return titles;
    }

    /** The rows of the results: section titles, channels (ticked + or not -) and video titles, or the empty list's text. */
    private List<String> results()
    {
        final List<String> rows = new ArrayList<String>();
        final ListView list = (ListView)search.findViewById(R.id.search_results_list);
        // Unlike suggestions(), this needs the results list to exist.
        for (int i = 0; i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            // Rows are told apart by kind: channel cells, rows holding a video title view, and
            // otherwise section titles, where the row itself is the text view.
            if (row instanceof AddChannelCellView) {
                rows.add(((TextView)row.findViewById(R.id.txtChannelTitle)).getText() + (((CheckBox)row.findViewById(R.id.add_channel_cell_checkbox)).isChecked() ? " +" : " -"));
            }
            else if (row.findViewById(R.id.search_result_video_title) != null) {
                rows.add(((TextView)row.findViewById(R.id.search_result_video_title)).getText().toString());
            }
            else {
                rows.add(((TextView)row).getText().toString());
            }
        }
        // Any visible empty-list text is added after the rows; for "zzz" it is the only entry.
        final TextView empty = (TextView)search.findViewById(R.id.search_results_empty);
        if (empty.getVisibility() == View.VISIBLE) {
            rows.add(empty.getText().toString());
        }
        return rows;
    }
}
