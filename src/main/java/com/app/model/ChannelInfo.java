package com.app.model;

/**
 * What the add-channel and manage-accounts lists show one row for: a catalogue channel or a linked
 * account. The key tells rows apart.
 */
public interface ChannelInfo
{
    String getKey();

    String getTitle();
}
