/*
 * Receives a finished list of results in a single call, typed by the element T.
 */
package com.norrivel.filelib.callback;

import java.util.List;

public interface FileResultCallback<T> {
    void onResult(List<T> result);
}
