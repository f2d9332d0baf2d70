/*
 * Stand-in for Getui's GTCmdMessage (com.igexin.sdk, not served by any registry):
 * the result of a command sent to the push service. The app reads nothing from it.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
