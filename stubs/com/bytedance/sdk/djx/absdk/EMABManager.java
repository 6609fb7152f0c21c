// Stand-in for the drama SDK's A/B settings reader: a key's int in the latest settings that the
// settings service handed in (SettingsHelper), else the caller's default.
package com.bytedance.sdk.djx.absdk;

import com.bytedance.sdk.djx.setting.SettingsHelper;

public final class EMABManager {
    private static final EMABManager INSTANCE = new EMABManager();

    private EMABManager() {
    }

    public static EMABManager getInstance() {
        return INSTANCE;
    }

    public int getConfig(String key, int defaultValue) {
        return SettingsHelper.getSettings().optInt(key, defaultValue);
    }
}
