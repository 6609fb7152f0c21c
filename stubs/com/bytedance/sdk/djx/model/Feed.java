// Stand-in for the drama SDK's feed item: one episode's video, as URLs, as a video model, or both.
package com.bytedance.sdk.djx.model;

public class Feed {
    private final String videoId;
    private final Video video;
    private final VideoM videoModel;

    public Feed(String videoId, Video video, VideoM videoModel) {
        this.videoId = videoId;
        this.video = video;
        this.videoModel = videoModel;
    }

    public String getVideoId() {
        return videoId;
    }

    public Video getVideo() {
        return video;
    }

    public VideoM getVideoModel() {
        return videoModel;
    }
}
