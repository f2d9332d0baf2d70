/*
 * Stand-in for PLDroidPlayer's PLOnErrorListener (com.pili.pldroid.player, not served by any registry):
 * told when playback fails, with an error code.
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    /** Playback failed with errorCode; true when the error was handled. */
    boolean onError(int errorCode);
}
