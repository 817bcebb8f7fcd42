package com.facebook;

/** Stand-in for the Facebook SDK 3.x FacebookException: what the SDK stand-ins throw or report when Facebook can't do a thing. */
public class FacebookException extends RuntimeException
{
    public FacebookException(final String message)
    {
        super(message);
    }
}
