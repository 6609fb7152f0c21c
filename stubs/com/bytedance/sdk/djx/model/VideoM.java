// Stand-in for the drama SDK's video model: a video id and the model's original JSON.
package com.bytedance.sdk.djx.model;

import org.json.JSONObject;

public class VideoM {
    private final String videoId;
    private final JSONObject original;

    public VideoM(String videoId, JSONObject original) {
        this.videoId = videoId;
        this.original = original;
    }

    public String getVideoId() {
        return videoId;
    }

    public JSONObject getOriginal() {
        return original;
    }
}
