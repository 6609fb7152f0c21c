// Stand-in for the drama SDK's JSON helpers.
package com.bytedance.sdk.djx.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSON {
    private JSON() {
    }

    public static JSONObject build() {
        return new JSONObject();
    }

    public static void putObject(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            LG.e("JSON", "putObject " + key, e);
        }
    }
}
