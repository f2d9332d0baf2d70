/*
 * Stand-in for PLDroidPlayer's AVOptions (com.pili.pldroid.player, not served by any registry):
 * named integer options of a player. PLVideoView reads "timeout" (ms to get ready) and "start-
 * position" (ms to start from); others are kept.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> options = new HashMap<>();

    /** Sets option key to value. */
    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    /** The value of key, or defaultValue when it was not set. */
    public int getInteger(String key, int defaultValue) {
        Integer value = options.get(key);
        return value == null ? defaultValue : value;
    }
}
