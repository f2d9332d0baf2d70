/*
 * Maps a Bluetooth device name to a reader model by substring. The KT8000 family is tested first,
 * and names containing KT8003 or KT8016 map to KT8003. Any other name, including a null or empty
 * one, defaults to KT8000. getTypeName turns the model back into its display name.
 */
package com.cyrelio.sdk.bt;

import android.text.TextUtils;

public class DeviceType {
    public enum Device {
        KT8003, KT8000
    }

    public static Device getDeviceType(String name) {
        Device type = Device.KT8000;
        if (!TextUtils.isEmpty(name)) {
            if (name.contains("KT8000") || name.contains("KT8001") || name.contains("KT8006")) {
                type = Device.KT8000;
            } else if (name.contains("KT8003") || name.contains("KT8016")) {
                type = Device.KT8003;
            }
        }
        return type;
    }

    public static String getTypeName(Device type) {
        String s = "未知设备";
        switch (type) {
            case KT8000:
                s = "KT8000";
                break;
            case KT8003:
                s = "KT8003";
                break;
        }
        return s;
    }
}
