// Stand-in for the player engine, a renderer that is not rebuilt here. It plays and fetches
// nothing; it keeps what it is told, so that what a caller set can be read back, and answers the
// cache size of a video from the preload tasks it was given for it. It invents no preload callback.
package com.ss.ttvideoengine;

import android.content.Context;

import com.ss.ttvideoengine.log.IVideoEventUploader;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TTVideoEngine {
    public static final Map<Integer, Integer> sIntValues = new LinkedHashMap<>();
    public static final List<PreloadTask> sTasks = new ArrayList<>();
    public static IVideoEventUploader sVideoEventUploader;
    public static List<StrategySource> sStrategySources = new ArrayList<>();
    public static int[] sEngineStrategy;

    public final Context mContext;
    public final int mType;
    public final Map<Integer, Integer> mIntOptions = new LinkedHashMap<>();
    public Resolution mResolution;
    public boolean mLooping;
    public Object mNetworkClient;
    public String mCustomStr;
    public String mTag;

    public TTVideoEngine(Context context, int type) {
        mContext = context;
        mType = type;
    }

    public static void setVideoEventUploader(IVideoEventUploader uploader) {
        sVideoEventUploader = uploader;
    }

    public static void setIntValue(int key, int value) {
        sIntValues.put(key, value);
    }

    public static void addTask(String key, String vid, String url, long size) {
        sTasks.add(new PreloadTask(key, vid, url, size, null));
    }

    public static void addTask(PreloaderVideoModelItem item) {
        sTasks.add(new PreloadTask(null, item.mVideoModel.getVideoRef().mVid, null, item.mPreloadSize, item));
    }

    /** The most bytes that a preload task asked for of this video: a URL task at any resolution. */
    public static long getCacheFileSize(VideoModel model, Resolution resolution) {
        long size = 0;
        for (PreloadTask task : sTasks) {
            boolean sameVideo = task.vid != null && task.vid.equals(model.getVideoRef().mVid);
            if (sameVideo && (task.item == null || task.item.mResolution == resolution)) {
                size = Math.max(size, task.size);
            }
        }
        return size;
    }

    /** The wanted resolution if the model offers it or names none, else the nearest one it offers. */
    public static Resolution findDefaultResolution(VideoModel model, Resolution wanted) {
        List<Resolution> offered = model.getVideoRef().mResolutions;
        if (offered.isEmpty() || offered.contains(wanted)) {
            return wanted;
        }
        Resolution nearest = offered.get(0);
        for (Resolution r : offered) {
            if (Math.abs(r.ordinal() - wanted.ordinal()) < Math.abs(nearest.ordinal() - wanted.ordinal())) {
                nearest = r;
            }
        }
        return nearest;
    }

    public static void enableEngineStrategy(int strategyType, int scene) {
        sEngineStrategy = new int[] {strategyType, scene};
    }

    public static void setStrategySources(List<StrategySource> sources) {
        sStrategySources = sources;
    }

    public void configResolution(Resolution resolution) {
        mResolution = resolution;
    }

    public void setIntOption(int key, int value) {
        mIntOptions.put(key, value);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setNetworkClient(Object client) {
        mNetworkClient = client;
    }

    public void setCustomStr(String customStr) {
        mCustomStr = customStr;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    /** A preload task as it was given: by key, vid and URL, or as a video model item. */
    public static final class PreloadTask {
        public final String key;
        public final String vid;
        public final String url;
        public final long size;
        public final PreloaderVideoModelItem item;

        PreloadTask(String key, String vid, String url, long size, PreloaderVideoModelItem item) {
            this.key = key;
            this.vid = vid;
            this.url = url;
            this.size = size;
            this.item = item;
        }
    }
}
