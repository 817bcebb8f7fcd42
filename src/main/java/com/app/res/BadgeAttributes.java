package com.app.res;

import games.tv.magazine.R;

/**
 * The XML attributes of BadgeControl (res/values: declare-styleable BadgeControl). Index 0 is
 * preferenceKey, the default-preferences key of the count the badge shows.
 */
public final class BadgeAttributes
{
    public static final int[] ATTRS = R.styleable.BadgeControl;
}
