// Stand-in for the player engine's report on a preload item: its code (2 success, 3 failed,
// 4 model fetched, 5 canceled), the fetched model and the data that was loaded.
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public class PreLoaderItemCallBackInfo {
    private final int key;
    public VideoModel fetchVideoModel;
    public DataInfo preloadDataInfo;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static class DataInfo {
        public String mKey;
        public String mVideoId;
        public String mLocalFilePath;
        public long mMediaSize;
        public long mCacheSizeFromZero;
    }
}
