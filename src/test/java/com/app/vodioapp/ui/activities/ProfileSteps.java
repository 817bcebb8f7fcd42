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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.data.AppConfig;
import com.facebook.Session;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.twitter.signin.TwitterSignInServer;

import games.tv.magazine.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps on the profile screens as a user takes them; another device; the browser on Twitter's page. */
final class ProfileSteps
{
    private static TwitterSignInServer twitter;

    /** A first start: no Facebook app or Google account on the device, Twitter's page on loopback. */
    static TestHost start()
    {
        final TestHost host = new TestHost();
        if (twitter == null) {
            twitter = TwitterSignInServer.start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("twitter_url", twitter.getSignInUrl()).commit();
        Session.grantForTest(null);
        GoogleAuthUtil.grantForTest(null);
        MediaStoreHost.files.clear();
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        return host;
    }

    static String text(final int id, final Object... args)
    {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** A name no earlier test has used. */
    static String newName(final String prefix)
    {
        return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
    }

    /** A profile header's text. */
    static String header(final View header)
    {
        return ((TextView)header.findViewById(R.id.title_textview)).getText().toString();
    }

    /** Focuses a field (leaving one checks it) and types into it. */
    static EditText type(final Activity screen, final int field, final String text)
    {
        final EditText edit = (EditText)screen.findViewById(field);
        edit.requestFocus();
        edit.setText(text);
        return edit;
    }

    /** The icons image views show: v (tick), x (cross), - (none) or the drawable's name. */
    static String marks(final Activity screen, final int... views)
    {
        String marks = "";
        for (final int view : views) {
            final ImageView image = (ImageView)screen.findViewById(view);
            final String name = image.getDrawable() == null ? "-" : screen.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
            marks += " " + (name.equals("profile_v") ? "v" : name.equals("profile_no_enter") ? "x" : name);
        }
        return marks.trim();
    }

    /** Waits until a popup (the app's toast) shows that text. */
    static void awaitToast(final TestHost host, final String text)
    {
        host.runUntil(() -> VideoActivityTest.popups(host.top()).contains(text), 15000);
    }

    /** The dialog shown now, or null. */
    static AlertDialog dialog()
    {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A call through the app's client (with the app's account unless one is named). */
    static TestBackend.Answer call(final String path, final Object... namesAndValues)
    {
        final TestBackend.Answer answer = new TestBackend.Answer();
        AppConfig.getInstance().getApiClient().post(path, answer, namesAndValues);
        return answer.await();
    }

    /** Another device: a new account of its own, with a user registered on it. */
    static void registerElsewhere(final String username, final String password, final String email) throws Exception
    {
        final String device = ((JSONObject)call("account/create").result).getString("account");
        final TestBackend.Answer answer = call("user/register", "account", device, "username", username, "password", password, "email", email);
        assertTrue(String.valueOf(answer.error), answer.error == null);
    }

    /** The app's account gets a registered user (with a photo) through the app's client. */
    static void signUp(final String username, final String firstName, final String lastName)
    {
        final TestBackend.Answer answer = new TestBackend.Answer();
        AppConfig.getInstance().getAccountService().register(username, "secret1", firstName, lastName, username + "@example.com",
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), answer);
        assertTrue(String.valueOf(answer.await().error), answer.error == null);
    }

    /** How many services the backend has linked to the user now. */
    static int linkedOnBackend() throws Exception
    {
        return ((JSONObject)call("account/startup").result).getJSONArray("accounts").length();
    }

    /**
     * The browser on the Twitter page the login screen loaded: follows its form or link
     * ("/oauth/allow?screen_name=…&" or "/oauth/deny?") and hands the redirect to the page client.
     */
    static void answerTwitterPage(final Activity login, final String action) throws Exception
    {
        final WebView web = (WebView)login.findViewById(R.id.web_view);
        final String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(twitter.getSignInUrl() + "?oauth_callback="));
        final HttpURLConnection answer = (HttpURLConnection)new URL(page.replace("/oauth/authorize?", action)).openConnection();
        answer.setInstanceFollowRedirects(false);
        assertTrue(answer.getResponseCode() == 302);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer.getHeaderField("Location")));
    }

    /** The device's media store as the profile screen needs it: a camera shot's entry, a picture's file. */
    public static final class MediaStoreHost extends ContentProvider
    {
        static final List<String> files = new ArrayList<String>();

        /** A picture's entry: the gallery answers it, a camera writes the file. */
        static Uri add(final String path)
        {
            files.add(path);
            return Uri.parse("content://media/external/images/media/" + files.size());
        }

        @Override
        public boolean onCreate()
        {
            return true;
        }

        /** The scan of a file a camera is to write. */
        @Override
        public Bundle call(final String method, final String path, final Bundle extras)
        {
            final Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, add(path));
            return answer;
        }

        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args, final String order)
        {
            final MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            cursor.addRow(new Object[] { files.get(Integer.parseInt(uri.getLastPathSegment()) - 1) });
            return cursor;
        }

        @Override
        public String getType(final Uri uri)
        {
            return null;
        }

        @Override
        public Uri insert(final Uri uri, final ContentValues values)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(final Uri uri, final String selection, final String[] args)
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(final Uri uri, final ContentValues values, final String selection, final String[] args)
        {
            throw new UnsupportedOperationException();
        }
    }
}
