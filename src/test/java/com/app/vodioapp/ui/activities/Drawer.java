package com.app.vodioapp.ui.activities;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestHost;

import games.tv.magazine.R;

/**
 * Test helper: the main screen's options drawer as a user works it, opened by the header's menu
 * button and its rows found by their text.
 */
final class Drawer
{
    private Drawer()
    {
    }

    /** Opens the drawer and taps the row showing text; fails when there is none. */
    static void tap(final TestHost host, final MainActivity main, final String text)
    {
        final int position = find(main, text);
        if (position < 0) {
            throw new AssertionError("The drawer has no row \"" + text + "\"");
        }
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
        host.run(600);
    }

    /** The position of the row showing text, or -1. */
    static int find(final MainActivity main, final String text)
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
}
