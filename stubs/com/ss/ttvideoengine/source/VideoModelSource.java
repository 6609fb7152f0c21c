// Stand-in for the player engine's strategy source given as a video model: it keeps what it is
// given.
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.strategy.source.StrategySource;

public class VideoModelSource implements StrategySource {
    public final VideoModel mVideoModel;
    public final String mVid;
    public final Resolution mResolution;

    private VideoModelSource(Builder builder) {
        mVideoModel = builder.videoModel;
        mVid = builder.vid;
        mResolution = builder.resolution;
    }

    public static class Builder {
        private VideoModel videoModel;
        private String vid;
        private Resolution resolution;

        public Builder setVideoModel(VideoModel videoModel) {
            this.videoModel = videoModel;
            return this;
        }

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setResolution(Resolution resolution) {
            this.resolution = resolution;
            return this;
        }

        public VideoModelSource build() {
            return new VideoModelSource(this);
        }
    }
}
