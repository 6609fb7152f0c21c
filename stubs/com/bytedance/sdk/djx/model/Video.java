// Stand-in for the drama SDK's video of a feed item, given as play URLs.
package com.bytedance.sdk.djx.model;

import java.util.List;

public class Video {
    private final List<VideoUrl> videoUrls;

    public Video(List<VideoUrl> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public List<VideoUrl> getVideoUrls() {
        return videoUrls;
    }
}
