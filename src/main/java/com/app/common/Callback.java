package com.app.common;

/**
 * The answer to a request that completes later: onSuccess with its result, or onFailure with what
 * went wrong. Answers from the backend arrive on the main thread.
 */
public interface Callback<T>
{
    void onSuccess(T result);

    void onFailure(Throwable error);
}
