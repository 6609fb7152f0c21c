// Stand-in for the drama SDK's settings service client. No server is asked: the settings arrive
// through update(), which keeps them and tells every registered listener.
package com.bytedance.sdk.djx.setting;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class SettingsHelper {
    private static final List<OnSettingsUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile JSONObject settings = new JSONObject();

    private SettingsHelper() {
    }

    public static void registerListener(OnSettingsUpdateListener listener) {
        LISTENERS.add(listener);
    }

    /** How the settings service hands in new settings. */
    public static void update(JSONObject newSettings) {
        settings = newSettings;
        for (OnSettingsUpdateListener listener : LISTENERS) {
            listener.onSettingsUpdate(true, newSettings);
        }
    }

    public static JSONObject getSettings() {
        return settings;
    }
}
