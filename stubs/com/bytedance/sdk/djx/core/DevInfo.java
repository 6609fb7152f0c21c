// Stand-in for the drama SDK's developer info, filled in by the SDK's initialisation.
package com.bytedance.sdk.djx.core;

public final class DevInfo {
    public static String sAppId;
    public static String sSiteId;

    private DevInfo() {
    }
}
