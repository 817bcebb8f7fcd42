package com.app.vodioapp.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestHost;

import games.tv.magazine.R;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the main screen as a user works it (the options drawer, opened by the header's menu
 * button, its rows found by their text; the videos of the channel shown), and the texts screens show.
 */
final class Screens
{
    private Screens()
    {
    }

    /** Opens the drawer and taps the row showing text; the intent the tap started, if any. */
    static Intent tapRow(final TestHost host, final MainActivity main, final String text)
    {
        final int position = findRow(main, text);
        if (!main.drawerLayout.isDrawerOpen(main.leftDrawer)) {
            main.getActionBar().getCustomView().findViewById(R.id.menu_btn).performClick();
            host.run(400);
        }
        final ListView list = (ListView)main.findViewById(R.id.options_list);
        final View row = list.getAdapter().getView(position, null, list);
        if (row.hasOnClickListeners()) {
            row.performClick();
        }
        else {
            list.performItemClick(row, position, position);
        }
        final Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        host.run(600);
        return started;
    }

    /** The position of the drawer's row showing text, or -1. */
    static int findRow(final MainActivity main, final String text)
    {
        final ListView list = (ListView)main.findViewById(R.id.options_list);
        final ListAdapter rows = list.getAdapter();
        for (int position = 0; position < rows.getCount(); position++) {
            final View row = rows.getView(position, null, list);
            for (final int id : new int[] {R.id.contact_us_textview, R.id.options_cross_promotion_name_textview}) {
                final TextView name = row == null ? null : (TextView)row.findViewById(id);
                if (name != null && text.contentEquals(name.getText())) {
                    return position;
                }
            }
        }
        return -1;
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
