package com.app.vodioapp.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import games.tv.magazine.R;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest
{
    @Test
    public void explore()
    {
        long t = System.currentTimeMillis();
        TestHost host = new TestHost();
        MainActivity main = host.toMainScreen("t-music");
        System.out.println("MAIN took " + (System.currentTimeMillis() - t));
        main.getActionBar().getCustomView().findViewById(R.id.menu_btn).performClick();
        host.run(500);
        ListView list = (ListView)main.findViewById(R.id.options_list);
        System.out.println("drawer open " + main.drawerLayout.isDrawerOpen(main.leftDrawer) + " children " + list.getChildCount() + " count " + list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            TextView tv = v == null ? null : (TextView)v.findViewById(R.id.contact_us_textview);
            if (tv == null && v != null) tv = (TextView)v.findViewById(R.id.options_cross_promotion_name_textview);
            System.out.println("row " + i + " " + (tv == null ? v : tv.getText()));
        }
        for (int row : new int[] {2, 3, 6, 7, 8, 9, 12}) {
            try {
                main.getActionBar().getCustomView().findViewById(R.id.menu_btn).performClick();
                host.run(300);
                View v = list.getAdapter().getView(row, null, list);
                list.performItemClick(v, row, row);
                host.run(1500);
                Activity top = host.top();
                System.out.println("ROW " + row + " -> " + TestHost.describe(top) + " dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                System.out.println("   next intent " + next);
                if (top != main) {
                    dump(top.getWindow().getDecorView(), "  ");
                    top.onBackPressed();
                    host.run(500);
                }
                if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()) {
                    dump(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  D ");
                    org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
                }
                System.out.println("   back at " + TestHost.describe(host.top()));
            } catch (Throwable e) {
                System.out.println("ROW " + row + " FAILED");
                e.printStackTrace(System.out);
            }
        }
        System.out.println("TOTAL " + (System.currentTimeMillis() - t));
    }

    static void dump(View v, String ind)
    {
        String text = v instanceof TextView ? " '" + ((TextView)v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        System.out.println(ind + v.getClass().getSimpleName() + id + text + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup)v).getChildCount(); i++) dump(((android.view.ViewGroup)v).getChildAt(i), ind + "  ");
        }
    }
}
