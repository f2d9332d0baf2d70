/*
 * Supplies a 24-byte key and the name "KT8003"; keyBytes allocates a new array per call.
 */
package com.cyrelio.sdk.union.Keys;

public class Kaer extends BaseKey
{
    @Override
    public byte[] keyBytes()
    {
        // 24-byte key, placeholder value
        return new byte[24];
    }

    @Override
    public String name()
    {
        return "KT8003";
    }
}
