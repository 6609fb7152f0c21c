// Stand-in for the drama SDK's holder of the app context that the SDK's initialisation hands in.
package com.bytedance.sdk.djx.utils;

import android.content.Context;

public final class InnerManager {
    private static Context context;

    private InnerManager() {
    }

    /** How the SDK's initialisation hands in the app context. */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
