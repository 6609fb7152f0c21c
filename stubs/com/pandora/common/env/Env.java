// Stand-in for the player's environment setup: it keeps the SDK's context env that it is given.
package com.pandora.common.env;

import android.content.Context;

public final class Env {
    private static SdkContextEnv sdkContextEnv;

    private Env() {
    }

    public static void setupSDKEnv(SdkContextEnv env) {
        sdkContextEnv = env;
    }

    public static SdkContextEnv getSdkContextEnv() {
        return sdkContextEnv;
    }

    public interface SdkContextEnv {
        Context getApplicationContext();

        Thread.UncaughtExceptionHandler getUncaughtExceptionHandler();

        String getAppID();

        String getAppName();

        String getAppRegion();
    }
}
