// Stand-in for the player engine's preload item of a video model: it keeps what it is given.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public class PreloaderVideoModelItem {
    public final VideoModel mVideoModel;
    public Resolution mResolution;
    public final long mPreloadSize;
    public final boolean mFlag;
    public IPreLoaderItemCallBackListener mCallBackListener;

    public PreloaderVideoModelItem(VideoModel videoModel, Resolution resolution, long preloadSize, boolean flag) {
        mVideoModel = videoModel;
        mResolution = resolution;
        mPreloadSize = preloadSize;
        mFlag = flag;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        mCallBackListener = listener;
    }
}
