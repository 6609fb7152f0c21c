// Stand-in for the drama SDK's helper that describes where it is called from.
package com.bytedance.sdk.djx.utils;

import android.util.Log;

public final class StackTraceInfoHelper {
    private StackTraceInfoHelper() {
    }

    public static String getStackTraceInfo() {
        return Log.getStackTraceString(new Throwable());
    }
}
