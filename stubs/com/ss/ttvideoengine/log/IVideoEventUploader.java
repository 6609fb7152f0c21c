// Stand-in for the player engine's hook that uploads its play events.
package com.ss.ttvideoengine.log;

import org.json.JSONObject;

public interface IVideoEventUploader {
    void onUplaod(String event, JSONObject params);
}
