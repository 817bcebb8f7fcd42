package com.app.volume;

/**
 * Told when the media volume changes, from this app or elsewhere.
 */
public interface VolumeChangeListener
{
    /** @param volume the new media volume, 0..99 */
    void onVolumeChanged(int volume);
}
