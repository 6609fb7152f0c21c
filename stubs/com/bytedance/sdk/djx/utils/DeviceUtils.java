// Stand-in for the drama SDK's device ids, which a registration service gives out. No such service
// is asked here, so the device has no ids.
package com.bytedance.sdk.djx.utils;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDid() {
        return "";
    }

    public static String getLocalDid() {
        return "";
    }
}
