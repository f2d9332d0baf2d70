/*
 * Stand-in for Getui's GTNotificationMessage (com.igexin.sdk, not served by any registry):
 * a notification shown by the push service itself. The app reads nothing from it.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
