package com.app.common;

/**
 * How a count of time units is written: in full words or abbreviated.
 */
public enum CountStyle
{
    LONG,
    SHORT
}
