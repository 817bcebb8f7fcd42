package com.app.model;

/**
 * The kind of a channel bundle on the add-channel screen: a catalogue group, the user's own channels,
 * or the user's linked accounts.
 */
public enum BundleType
{
    BUNDLE_TYPE_NORMAL, BUNDLE_TYPE_YOUR_VODIO, BUNDLE_TYPE_PERSONAL;

    static BundleType fromValue(final int value)
    {
        return value == 1 ? BUNDLE_TYPE_YOUR_VODIO : value == 2 ? BUNDLE_TYPE_PERSONAL : BUNDLE_TYPE_NORMAL;
    }
}
