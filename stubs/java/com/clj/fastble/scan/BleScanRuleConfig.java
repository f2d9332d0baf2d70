/*
 * Stand-in for FastBle's BleScanRuleConfig (com.clj.fastble, not served by any registry):
 * the rules of a scan; here how long it runs.
 */
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private final long scanTimeOut;

    private BleScanRuleConfig(long scanTimeOut) {
        this.scanTimeOut = scanTimeOut;
    }

    /** How long a scan runs before it finishes, in ms. */
    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private long scanTimeOut = 10000;

        /** Sets how long a scan runs, in ms. */
        public Builder f(long scanTimeOut) {
            this.scanTimeOut = scanTimeOut;
            return this;
        }

        /** Makes the config. */
        public BleScanRuleConfig b() {
            return new BleScanRuleConfig(scanTimeOut);
        }
    }
}
