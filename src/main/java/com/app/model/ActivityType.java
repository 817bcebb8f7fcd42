package com.app.model;

/**
 * What the user did with a video. Each has one bit in a video's activity flags; ACTIVITY_UNKNOWN
 * has none and marks a channel that is not one of the user's activity channels.
 */
public enum ActivityType
{
    ACTIVITY_UNKNOWN(0), ACTIVITY_THUMBSUP(1), ACTIVITY_THUMBSDOWN(2), ACTIVITY_FAVORITE(4), ACTIVITY_WATCHED(8), ACTIVITY_SHARED(16);

    private final int bit;

    ActivityType(final int bit)
    {
        this.bit = bit;
    }

    public int getBit()
    {
        return bit;
    }

    public static boolean isSet(final int flags, final ActivityType type)
    {
        return type.bit != 0 && (flags & type.bit) != 0;
    }
}
