/*
 * Maps an ID-card model string to the BaseKey subclass whose marker substring it contains,
 * creating a new key object per call.
 */
package com.cyrelio.sdk.union.Keys;

import android.text.TextUtils;

public class KeyFactory
{

    /**
     * Returns null for a null or empty model, and also for a model that contains none of the
     * markers.
     */
    public BaseKey create(String idcardModel)
    {
        if (TextUtils.isEmpty(idcardModel))
        {
            return null;
        }
        BaseKey key = null;
        // Markers are tested in this order and the first hit wins, so "HOD-ST" yields Sunnda
        // rather than Senter.
        if (idcardModel.contains("KT8003"))
        {
            key = new Kaer();
        } else if (idcardModel.contains("HOD"))
        {
            key = new Sunnda();
        } else if (idcardModel.contains("SR"))
        {
            key = new Sunrise();
        } else if (idcardModel.contains("ST"))
        {
            key = new Senter();
        } else if (idcardModel.contains("Emini"))
        {
            key = new Emini();
        }
        return key;
    }
}
