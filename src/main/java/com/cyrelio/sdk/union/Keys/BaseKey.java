/*
 * Abstract key supplier: each subclass returns its raw key bytes and a name.
 */
package com.cyrelio.sdk.union.Keys;

public abstract class BaseKey
{
    /**
     * key
     */
    public abstract byte[] keyBytes();

    /**
     * key 的名称
     */
    public abstract String name();
}
