package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.data.AppConfig;
import com.twitter.signin.TwitterSignInServer;

import games.tv.magazine.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test steps of the profile screens, as a user takes them: the menu, fields, icons, toasts and
 * dialogs; another device's requests; and the browser's part on Twitter's sign-in page.
 */
final class ProfileSteps
{
    private static TwitterSignInServer twitter;

    private ProfileSteps()
    {
    }

    /** Twitter's sign-in stand-in, which the app finds through its twitter_url setting. */
    static void pointTwitterAtStandIn()
    {
        if (twitter == null) {
            twitter = TwitterSignInServer.start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("twitter_url", twitter.getSignInUrl()).commit();
    }

    /** A name no earlier test has used. */
    static String newName(final String prefix)
    {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** Opens the main screen's options drawer; answers its list. */
    static ListView openMenu(final TestHost host, final MainActivity main)
    {
        main.getActionBar().getCustomView().findViewById(R.id.menu_btn).performClick();
        host.run(400);
        return (ListView)main.findViewById(R.id.options_list);
    }

    /** Opens the main screen's options drawer and taps the first row that matches. */
    static void menu(final TestHost host, final MainActivity main, final Predicate<View> row)
    {
        final ListView options = openMenu(host, main);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (row.test(options.getChildAt(i))) {
                options.performItemClick(options.getChildAt(i), options.getFirstVisiblePosition() + i, i);
                host.run(300);
                return;
            }
        }
        throw new AssertionError("No such row in the options menu");
    }

    static Predicate<View> rowTitled(final int text)
    {
        return row -> {
            final TextView title = (TextView)row.findViewById(R.id.contact_us_textview);
            return title != null && title.getText().toString().equals(RuntimeEnvironment.getApplication().getString(text));
        };
    }

    /** The text of a profile header (the menu's row, a screen's header, the accounts' footer). */
    static String header(final View header)
    {
        return ((TextView)header.findViewById(R.id.title_textview)).getText().toString();
    }

    /** Focuses a field and types into it. */
    static EditText type(final Activity screen, final int field, final String text)
    {
        final EditText edit = (EditText)screen.findViewById(field);
        edit.requestFocus();
        edit.setText(text);
        return edit;
    }

    /** The drawable resource an image view was last given (0 for none or a picture). */
    static int icon(final Activity screen, final int view)
    {
        final ImageView image = (ImageView)screen.findViewById(view);
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The texts of the popups (the app's toasts) shown now. */
    @SuppressWarnings("unchecked")
    static List<String> toasts()
    {
        final List<String> texts = new ArrayList<String>();
        try {
            final Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            final Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (final View root : new ArrayList<View>((List<View>)views.get(global.getMethod("getInstance").invoke(null)))) {
                if (root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams)root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                    collectTexts(root, texts);
                }
            }
        }
        catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return texts;
    }

    private static void collectTexts(final View view, final List<String> texts)
    {
        if (view instanceof TextView) {
            texts.add(((TextView)view).getText().toString());
        }
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                collectTexts(((ViewGroup)view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until a toast with that text shows. */
    static void awaitToast(final TestHost host, final String text)
    {
        host.runUntil(() -> toasts().contains(text), 15000);
    }

    /** The dialog shown now, or null. */
    static AlertDialog dialog()
    {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String dialogText(final AlertDialog dialog)
    {
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    /** Another device: a new account of its own, with a user registered on it. */
    static void registerElsewhere(final String username, final String password, final String email) throws Exception
    {
        final JSONObject device = (JSONObject)call("account/create").result;
        final TestBackend.Answer answer = call("user/register", "account", device.getString("account"), "username", username,
            "password", password, "email", email, "firstName", "", "lastName", "");
        assertTrue(String.valueOf(answer.error), answer.error == null);
    }

    /** A backend call through the app's client (with the app's account unless one is named). */
    static TestBackend.Answer call(final String path, final Object... namesAndValues)
    {
        final TestBackend.Answer answer = new TestBackend.Answer();
        AppConfig.getInstance().getApiClient().post(path, answer, namesAndValues);
        return answer.await();
    }

    /** The user's linked services, as the backend has them now. */
    static String linkedOnBackend() throws Exception
    {
        final JSONObject startup = (JSONObject)call("account/startup").result;
        final List<String> types = new ArrayList<String>();
        for (int i = 0; i < startup.getJSONArray("accounts").length(); i++) {
            types.add(startup.getJSONArray("accounts").getJSONObject(i).getString("type"));
        }
        java.util.Collections.sort(types);
        return types.toString();
    }

    /**
     * The browser's part on Twitter's sign-in page the login screen shows: fetches the page it
     * loaded, follows one of its links or forms ("/oauth/allow?screen_name=…&" or "/oauth/deny?"), and hands the redirect it answers
     * to the screen's page client, as a WebView does.
     */
    static void answerTwitterPage(final Activity login, final String action) throws Exception
    {
        final WebView web = (WebView)login.findViewById(R.id.web_view);
        final String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(twitter.getSignInUrl() + "?oauth_callback="));
        assertTrue(fetch(page, null).contains("Authorize app"));
        final String[] redirect = new String[1];
        fetch(page.replace("/oauth/authorize?", action), redirect);
        assertTrue(redirect[0], shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect[0]));
    }

    private static String fetch(final String url, final String[] redirect) throws Exception
    {
        final HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        try (InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null) {
            if (redirect != null) {
                redirect[0] = connection.getHeaderField("Location");
            }
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The device's media store, as far as the profile screen needs it: a camera's file gets an
     * entry when a shot is asked for, and a picture's entry answers its file path.
     */
    public static final class MediaStoreHost extends ContentProvider
    {
        static final List<String> files = new ArrayList<String>();

        static void install()
        {
            files.clear();
            Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        }

        /** A picture in the gallery: its file, and the entry the gallery answers. */
        static Uri picture(final File file) throws Exception
        {
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
            files.add(file.getPath());
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Bundle call(final String method, final String path, final Bundle extras)
        {
            files.add(path);
            final Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + files.size()));
            return answer;
        }

        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder)
        {
            final MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { files.get(Integer.parseInt(uri.getLastPathSegment()) - 1) });
            return cursor;
        }

        @Override
        public String getType(final Uri uri)
        {
            return "image/png";
        }

        @Override
        public Uri insert(final Uri uri, final ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(final Uri uri, final String selection, final String[] selectionArgs)
        {
            return 0;
        }

        @Override
        public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs)
        {
            return 0;
        }
    }
}
