package com.app.model;

/**
 * The social services an account can be linked with, under the names the backend uses.
 */
public enum AccountType
{
    ACCOUNT_TYPE_FACEBOOK("facebook"), ACCOUNT_TYPE_TWITTER("twitter"), ACCOUNT_TYPE_GPLUS("gplus"), ACCOUNT_TYPE_YOUTUBE("youtube");

    private final String key;

    AccountType(final String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    /** The type with the given backend name, or null. */
    public static AccountType fromKey(final String key)
    {
        for (final AccountType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
