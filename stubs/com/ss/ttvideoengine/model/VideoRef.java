// Stand-in for the player engine's parsed video model JSON: it takes the video id ("video_id")
// and the resolutions it offers ("resolutions", names of Resolution).
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoRef {
    public JSONObject mJson;
    public String mVid;
    public final List<Resolution> mResolutions = new ArrayList<>();

    public void extractFields(JSONObject json) {
        mJson = json;
        mVid = json.optString("video_id", null);
        JSONArray names = json.optJSONArray("resolutions");
        for (int i = 0; names != null && i < names.length(); i++) {
            mResolutions.add(Resolution.valueOf(names.optString(i)));
        }
    }
}
