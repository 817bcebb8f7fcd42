package com.app.common;

/**
 * The answer to a request that completes later: onSuccess with its result, or onFailure with what
 * went wrong. Answers from the backend arrive on the main thread.
 */
public interface Callback<T>
{
    void onSuccess(T result);

    void onFailure(Throwable error);

    /** Hands over a result that is already known; the same as onSuccess. */
    default void onResult(final T result)
    {
        onSuccess(result);
    }
}
