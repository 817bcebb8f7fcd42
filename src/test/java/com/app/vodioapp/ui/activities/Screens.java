package com.app.vodioapp.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestHost;

import games.tv.magazine.R;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the main screen as a user works it (the options drawer, opened by the header's menu
 * button, its rows found by their text; the videos of the channel shown), and the texts screens show.
 */
public final class Screens
{
    private Screens()
    {
    }

    /** Opens the options drawer by the header's menu button, unless it is open; its list. */
    static ListView openDrawer(final TestHost host, final MainActivity main)
    {
        if (!main.drawerLayout.isDrawerOpen(main.leftDrawer)) {
            main.getActionBar().getCustomView().findViewById(R.id.menu_btn).performClick();
            host.run(400);
        }
        return (ListView)main.findViewById(R.id.options_list);
    }

    /** Opens the drawer and taps the row showing text; the intent the tap started, if any. */
    public static Intent tapRow(final TestHost host, final MainActivity main, final String text)
    {
        final int position = findRow(main, text);
        if (position < 0) {
            throw new AssertionError("No drawer row " + text);
        }
        return tapRow(host, main, position);
    }

    /** Opens the drawer and taps its row at position (0: the profile's row); the intent the tap started, if any. */
    static Intent tapRow(final TestHost host, final MainActivity main, final int position)
    {
        tap(openDrawer(host, main), position);
        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        host.run(600);
        return started;
    }

    /** Taps a row of a list: a row with a click action of its own takes the tap, else the list does; the row. */
    static View tap(final ListView list, final int position)
    {
        final View row = list.getAdapter().getView(position, null, list);
        if (row.hasOnClickListeners()) {
            row.performClick();
        }
        else {
            list.performItemClick(row, position, position);
        }
        return row;
    }

    /** The position of the drawer's row showing text, or -1. */
    static int findRow(final MainActivity main, final String text)
    {
        final ListView list = (ListView)main.findViewById(R.id.options_list);
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (shows(list.getAdapter().getView(position, null, list), text)) {
                return position;
            }
        }
        return -1;
    }

    /** Whether a text view in view shows text. */
    static boolean shows(final View view, final String text)
    {
        boolean shown = view instanceof TextView && text.contentEquals(((TextView)view).getText());
        for (int i = 0; !shown && view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
            shown = shows(((ViewGroup)view).getChildAt(i), text);
        }
        return shown;
    }

    /** Taps the first video of the channel shown. */
    static void tapVideo(final MainActivity main)
    {
        final GridView grid = grid(main.getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
    }

    static String text(final Activity activity, final int id)
    {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }

    private static GridView grid(final View view)
    {
        if (view instanceof GridView && view.isShown() && ((GridView)view).getChildCount() > 0) {
            return (GridView)view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++) {
            final GridView found = grid(((ViewGroup)view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
