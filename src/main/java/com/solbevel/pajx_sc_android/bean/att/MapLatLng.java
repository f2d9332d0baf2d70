/*
 * Getters only, so nothing here assigns the two strings, and unset they are null.
 */
package com.solbevel.pajx_sc_android.bean.att;

/**
 * 校车坐标：纬度、经度均为字符串，由使用方转换为数字
 */
public class MapLatLng {

    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
