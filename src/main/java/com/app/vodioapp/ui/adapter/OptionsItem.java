/*
 * Integer ids for the thirteen kinds of options-menu row, numbered 0 to 12 with no gaps.
 */
package com.app.vodioapp.ui.adapter;

/**
 * The rows the options menu can have.
 */
final class OptionsItem
{
    static final int PROFILE = 0;
    static final int MESSAGES = 1;
    static final int PREMIUM_VERSION = 2;
    static final int MORE_APPS = 3;
    static final int PREFERENCES = 4;
    static final int MANAGE_ACCOUNTS = 5;
    static final int RATE = 6;
    static final int TELL_A_FRIEND = 7;
    static final int CONTACT_US = 8;
    static final int HELP_AND_FEEDBACK = 9;
    static final int SHOW_TUTORIALS = 10;
    static final int NOTIFICATIONS = 11;
    static final int ABOUT = 12;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private OptionsItem()
    {
    }
}
