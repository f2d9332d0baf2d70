/*
 * Stand-in for PLDroidPlayer's PLOnCompletionListener (com.pili.pldroid.player, not served by any registry):
 * told when playback reaches the end.
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {

    /** Playback reached the end (not called while looping). */
    void onCompletion();
}
