package com.app;

import android.content.Context;

import com.app.backend.BackendServer;
import com.app.common.Callback;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the backend stand-in on loopback, the app pointed at it, and a way to wait for
 * answers that arrive on the main looper.
 */
public final class TestBackend
{
    private static BackendServer server;

    private TestBackend()
    {
    }

    /** Starts the stand-in once per run and points the app's server setting at it. */
    public static void pointAppAt(final Context context)
    {
        if (server == null) {
            server = BackendServer.start(0);
        }
        setServer(context, server.getBaseUrl());
    }

    /** Points the app's server setting at url (an address where nothing answers, say). */
    public static void setServer(final Context context, final String url)
    {
        context.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("server_url", url).commit();
    }

    /** Runs the main looper until done holds (at most 10 s); the clock moves, so a pending frame lets answers through. */
    public static void idleUntil(final BooleanSupplier done)
    {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            TestHost.idle(20);
        }
    }

    /** A callback that keeps its answer. */
    public static final class Answer implements Callback
    {
        public Object result;
        public Throwable error;
        public boolean done;

        @Override
        public void onSuccess(final Object result)
        {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(final Throwable error)
        {
            this.error = error;
            done = true;
        }

        /** Makes a call after everything asked so far and waits for it: earlier answers are in too. */
        public Answer awaitAfter(final String path)
        {
            com.app.data.AppConfig.getInstance().getApiClient().post(path, this, "page", 0);
            return await();
        }

        /** Waits for the answer and returns it. */
        public Answer await()
        {
            idleUntil(() -> done);
            return this;
        }
    }
}
