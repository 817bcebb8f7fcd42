package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x Session (sign-in). The Facebook app is never here, so a sign-in
 * fails (CLOSED_LOGIN_FAILED) unless a test has granted one with {@link #grantForTest(String)}; a
 * granted sign-in opens with that token. Callbacks arrive later on the main thread, as the SDK's do.
 */
public class Session
{
    /** Told of each change of a session's state. */
    public interface StatusCallback
    {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;
    private static String grantedToken;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;
    private String accessToken;

    /**
     * The only way a sign-in succeeds here: the next sign-ins open with this token, until
     * closeAndClearTokenInformation clears it.
     */
    public static synchronized void grantForTest(final String token)
    {
        grantedToken = token;
    }

    public static synchronized Session getActiveSession()
    {
        return activeSession;
    }

    /** Signs in and makes the session the active one; without a granted token it fails (CLOSED_LOGIN_FAILED). */
    public static synchronized Session openActiveSession(final Activity activity, final boolean allowLoginUI, final StatusCallback callback)
    {
        final Session session = new Session();
        if (callback != null) {
            session.addCallback(callback);
        }
        activeSession = session;
        if (grantedToken != null) {
            session.accessToken = grantedToken;
            session.changeState(SessionState.OPENED, null);
        } else {
            session.changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("The Facebook app is not installed"));
        }
        return session;
    }

    /** The token of an open session, otherwise null. */
    public final synchronized String getAccessToken()
    {
        return state.isOpened() ? accessToken : null;
    }

    /** Signs out: the session closes and the token (and any test grant) is forgotten. */
    public final void closeAndClearTokenInformation()
    {
        synchronized (Session.class) {
            grantedToken = null;
        }
        synchronized (this) {
            accessToken = null;
            changeState(SessionState.CLOSED, null);
        }
    }

    public final synchronized void addCallback(final StatusCallback callback)
    {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final synchronized void removeCallback(final StatusCallback callback)
    {
        callbacks.remove(callback);
    }

    private void changeState(final SessionState newState, final Exception exception)
    {
        state = newState;
        final List<StatusCallback> told = new ArrayList<StatusCallback>(callbacks);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                for (final StatusCallback callback : told) {
                    callback.call(Session.this, newState, exception);
                }
            }
        });
    }
}
