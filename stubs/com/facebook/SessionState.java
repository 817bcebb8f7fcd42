package com.facebook;

/** Stand-in for the Facebook SDK 3.x SessionState: the states a Session stand-in passes through. */
public enum SessionState
{
    CREATED,
    OPENED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened()
    {
        return this == OPENED;
    }
}
