/*
 * Runs every backend call as a Request: post and loadImage each build one, queue it on an executor
 * and return it as the Cancelable handle. Its run calls fetch off the main thread, catches
 * whatever fetch throws, and posts the outcome to the main-looper handler, where the cancelled
 * flag is checked just before the callback is told. Backend requests share one thread, so they go
 * out and are answered in the order asked, while up to three pictures load at once on their own
 * pool.
 */
package com.app.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.app.common.Callback;
import com.app.common.Cancelable;
import com.app.common.ThumbnailCallback;

import games.tv.magazine.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client of the app's backend: JSON over HTTP, run off the main thread, each answer handed to
 * its callback on the main thread. A refused request ({"ok":false}) and any failure to reach the
 * server come back as onFailure. The server's address is the string resource server_url, unless
 * the stored setting of that name points elsewhere.
 */
public final class ApiClient
{
    /** Requests run one at a time, in the order asked; pictures load beside them. */
    private static final ExecutorService requests = Executors.newSingleThreadExecutor();
    private static final ExecutorService pictures = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public ApiClient(final Context context)
    {
        this.context = context.getApplicationContext();
    }

    public String getBaseUrl()
    {
        // The stored setting is read again on each call, so a change also applies to requests
        // already queued, which read it when they run.
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("server_url", context.getString(R.string.server_url));
    }

    /**
     * Posts the given name/value pairs, with the account's token, to path; the answer's JSON object
     * goes to callback.
     */
    public Cancelable post(final String path, final Callback callback, final Object... namesAndValues)
    {
        final JSONObject body = new JSONObject();
        try {
            // The token is read now, on the caller's thread, when the request is built, not later
            // when the queue sends it.
            if (BackendAccount.token != null) {
                body.put("account", BackendAccount.token);
            }
            // Names and values alternate: ("video", key, "position", 12.5f) gives
            // {"video":key,"position":12.5}. An odd count throws ArrayIndexOutOfBoundsException,
            // and a name that is not a String throws ClassCastException, both on the caller's
            // thread. A pair named account replaces the token put above.
            for (int n = 0; n < namesAndValues.length; n += 2) {
                body.put((String)namesAndValues[n], namesAndValues[n + 1]);
            }
        }
        catch (JSONException e) {
            // A JSONException, for instance from a NaN number, reaches the caller as an unchecked
            // exception instead of going to the callback.
            throw new IllegalArgumentException(e);
        }
        final Request request = new Request(callback)
        {
            @Override
            Object fetch() throws Exception
            {
                final HttpURLConnection connection = (HttpURLConnection)new URL(getBaseUrl() + path).openConnection();
                try {
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setDoOutput(true);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    final OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // Any status but 200, even another 2xx, is a failure, and the body is then not
                    // read.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("Server answered " + connection.getResponseCode() + " to " + path);
                    }
                    final JSONObject answer = new JSONObject(new String(read(connection.getInputStream()), "UTF-8"));
                    // A reply without ok counts as refused; its error text, when present, becomes
                    // the exception message that onFailure gets.
                    if (!answer.optBoolean("ok")) {
                        throw new IOException(answer.optString("error", "Request refused"));
                    }
                    return answer;
                }
                finally {
                    connection.disconnect();
                }
            }
        };
        requests.execute(request);
        return request;
    }

    /** Loads a bitmap from url (absolute, or relative to the server). */
    public Cancelable loadImage(final String url, final Callback callback)
    {
        final Request request = new Request(callback)
        {
            @Override
            Object fetch() throws Exception
            {
                // Anything containing :// is used as given. Otherwise the server address is put in
                // front with no separator added, so thumbs/1.png becomes getBaseUrl() +
                // "thumbs/1.png".
                final HttpURLConnection connection = (HttpURLConnection)new URL(url.contains("://") ? url : getBaseUrl() + url).openConnection();
                try {
                    final Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                    // decodeStream answers null for data it cannot decode, so that case is turned
                    // into an IOException and reaches onFailure.
                    if (bitmap == null) {
                        throw new IOException("Not an image: " + url);
                    }
                    return bitmap;
                }
                finally {
                    connection.disconnect();
                }
            }
        };
        pictures.execute(request);
        return request;
    }

    /** Saves the playback position of a video, in seconds. */
    public Cancelable savePosition(final ActivityEvent video, final float position, final Callback callback)
    {
        // The local position changes first and stays changed even if the post fails.
        video.setPosition(position);
        return post("video/position", callback, "video", video.getKey(), "position", position);
    }

    static byte[] read(final InputStream in) throws IOException
    {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        // The loop stops at the end of the stream, when read gives -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** One request: fetched on the executor, answered on the main thread unless cancelled first. */
    private abstract class Request implements Runnable, Cancelable
    {
        private final Callback callback;
        /**
         * Volatile because cancel may be called on any thread, while the flag is read on the main
         * thread when the answer is handed over.
         */
        private volatile boolean cancelled;

        Request(final Callback callback)
        {
            this.callback = callback;
        }

        abstract Object fetch() throws Exception;

        @Override
        public final void run()
        {
            Object result = null;
            Throwable error = null;
            try {
                // Every Throwable is caught, not only the declared Exception, so even an Error
                // from fetch reaches onFailure.
                result = fetch();
            }
            catch (Throwable t) {
                error = t;
            }
            final Object answer = result;
            final Throwable failure = error;
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // With a null callback the result is simply dropped.
                    if (callback == null) {
                        return;
                    }
                    // Cancelling does not stop the fetch; it only holds back the answer. A
                    // cancelled ThumbnailCallback gets onCancel, and any other callback gets
                    // nothing.
                    if (cancelled) {
                        if (callback instanceof ThumbnailCallback) {
                            ((ThumbnailCallback)callback).onCancel();
                        }
                    }
                    else if (failure != null) {
                        callback.onFailure(failure);
                    }
                    else {
                        callback.onSuccess(answer);
                    }
                }
            });
        }

        @Override
        public final void cancel()
        {
            cancelled = true;
        }
    }
}
