/*
 * Inflates each layout declared in R.layout inside the running main screen, so the views get the
 * app's theme and an activity context. Failures are collected rather than stopping at the first
 * one.
 */
package com.app.vodioapp.ui;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.app.TestHost;
import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest
{
    /** Every layout the app ships inflates on the app's main screen. */
    @Test
    public void everyLayoutInflates() throws Exception
    {
        final MainActivity screen = new TestHost().toMainScreen("t-music");
        final List<String> broken = new ArrayList<String>();
        // R.layout's public static int fields hold the layout ids; getInt(null) reads a static
        // field.
        for (final Field layout : R.layout.class.getFields()) {
            try {
                LayoutInflater.from(screen).inflate(layout.getInt(null), new FrameLayout(screen), true);
            }
            catch (final RuntimeException e) {
                // Inflation errors usually arrive wrapped, so the innermost cause is kept as the
                // reason.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                broken.add(layout.getName() + ": " + cause);
            }
        }
        // The message lists every failing layout with its cause.
        assertTrue(broken.toString(), broken.isEmpty());
    }
}
