// Stand-in for the player engine's video model.
package com.ss.ttvideoengine.model;

public class VideoModel {
    private VideoRef videoRef;

    public void setVideoRef(VideoRef videoRef) {
        this.videoRef = videoRef;
    }

    public VideoRef getVideoRef() {
        return videoRef;
    }

    public String getJsonInfo() {
        return String.valueOf(videoRef.mJson);
    }
}
