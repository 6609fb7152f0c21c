// Stand-in for the drama SDK's app helpers: the app's label.
package com.bytedance.sdk.djx.utils;

import android.content.Context;

public final class ToolUtils {
    private ToolUtils() {
    }

    public static String getAppName() {
        Context context = InnerManager.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
