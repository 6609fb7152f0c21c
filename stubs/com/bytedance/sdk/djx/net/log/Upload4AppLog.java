// Stand-in for the drama SDK's analytics upload. Nothing is sent: each event is logged.
package com.bytedance.sdk.djx.net.log;

import com.bytedance.sdk.djx.utils.LG;

import org.json.JSONObject;

public final class Upload4AppLog {
    public static final Upload4AppLog DEFAULT = new Upload4AppLog();

    private Upload4AppLog() {
    }

    public void sendMiscEvent(String event, JSONObject params) {
        LG.d("Upload4AppLog", event + " " + params);
    }
}
