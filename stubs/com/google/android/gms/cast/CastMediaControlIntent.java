package com.google.android.gms.cast;

/** Stand-in for Play services' CastMediaControlIntent: the media route category of a cast receiver. */
public final class CastMediaControlIntent
{
    private CastMediaControlIntent()
    {
    }

    public static String categoryForCast(final String applicationId)
    {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
