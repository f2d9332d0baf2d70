/*
 * Stand-in for the hidden platform interface Predicate (com.android.internal.util, not served by any registry):
 * it is not in the public SDK nor in the android-all jar. A yes/no test on a value.
 */
package com.android.internal.util;

public interface Predicate<T> {

    /** Whether t passes the test. */
    boolean apply(T t);
}
