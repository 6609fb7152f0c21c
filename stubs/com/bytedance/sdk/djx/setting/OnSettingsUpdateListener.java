// Stand-in for the drama SDK's listener of settings updates.
package com.bytedance.sdk.djx.setting;

import org.json.JSONObject;

public interface OnSettingsUpdateListener {
    void onSettingsUpdate(boolean success, JSONObject settings);
}
