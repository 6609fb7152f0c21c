/*
 * Central access point to the TTVideoEngine player: it sets up the player SDK environment, runs
 * one-time global engine setup, builds configured engine instances, converts feed and video models
 * into engine VideoModels, and queues preload tasks. A lazily created singleton owns the bus
 * listener. init, which createEngine and the preload methods call before touching the engine,
 * installs the event uploader, sets global engine ints and subscribes that listener, so
 * BEADVideoPreload bus events become preload tasks. The two callback-based preload methods do
 * nothing while PreloadHelper's strategy preloading is enabled.
 */
package com.bytedance.sdk.djx.proguard.vod;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.djx.absdk.EMABManager;
import com.bytedance.sdk.djx.core.DevInfo;
import com.bytedance.sdk.djx.core.vod.IPreloadCallback;
import com.bytedance.sdk.djx.model.Feed;
import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.model.VideoUrl;
import com.bytedance.sdk.djx.model.ev.BEADVideoPreload;
import com.bytedance.sdk.djx.net.log.Upload4AppLog;
import com.bytedance.sdk.djx.net.token.TokenHelper;
import com.bytedance.sdk.djx.utils.DeviceUtils;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.bytedance.sdk.djx.utils.JSON;
import com.bytedance.sdk.djx.utils.LG;
import com.bytedance.sdk.djx.utils.StackTraceInfoHelper;
import com.bytedance.sdk.djx.utils.ToolUtils;
import com.bytedance.sdk.djx.utils.bus.BusEvent;
import com.bytedance.sdk.djx.utils.bus.DJXBus;
import com.bytedance.sdk.djx.utils.bus.IBusListener;
import com.pandora.common.env.Env;
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.PreloaderVideoModelItem;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.log.IVideoEventUploader;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class VodManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile VodManager instance = null;

    /**
     * The unsynchronized check skips locking once the instance exists. The second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static VodManager getInstance() {
        if (instance == null) {
            synchronized (VodManager.class) {
                if (instance == null) {
                    instance = new VodManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static and set only after both setup blocks have run, even if they threw. A failed engine
     * call is therefore not retried on later init calls.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    public void init() {
        if (initialized.get()) {
            return;
        }
        // Each engine call is wrapped separately, so a failure while installing the uploader still
        // lets the int values be set, and the reverse.
        try {
            TTVideoEngine.setVideoEventUploader(new IVideoEventUploader() {
                @Override
                public void onUplaod(String s, JSONObject jsonObject) {
                    //上报
                    Upload4AppLog.DEFAULT.sendMiscEvent(s, jsonObject);
                }
            });
        } catch (Throwable e) {
            LG.e("DJXVodManager", "DJXVod init error1: ", e);
        }
        try {
            TTVideoEngine.setIntValue(3, 151000);
            TTVideoEngine.setIntValue(2, 151000);
            TTVideoEngine.setIntValue(719, 1);
        } catch (Throwable e) {
            LG.e("DJXVodManager", "DJXVod init error2", e);
        }
        initialized.set(true);
        LG.d("DJXVodManager", "DJXVod init success");

        // From here on, each BEADVideoPreload event posted on the bus becomes a preload task
        // through addPreloadTask.
        DJXBus.getInstance().addListener(busListener);
    }

    public void initNewPlayer() {
        // NewPlayerInit is attempted only when the new-player config class is present. A failed
        // init is only logged and not retried here.
        if (isNewPlayer() && !NewPlayerInit.getInstance().init()) {
            LG.e("DJXVodManager", "initNewPlayer failed");
        }
    }

    private final IBusListener busListener = new IBusListener() {
        @Override
        public void onBusEvent(BusEvent event) {
            // Bus preload events carry a key, URL and size but no video id, so null is passed as
            // the vid.
            if (event instanceof BEADVideoPreload) {
                BEADVideoPreload video = (BEADVideoPreload) event;
                addPreloadTask(video.getKey(), null, video.getUrl(), video.getSize());
            }
        }
    };

    public static void setupSdkEnv() {
        Env.setupSDKEnv(new Env.SdkContextEnv() {

            @Override
            public Context getApplicationContext() {
                return InnerManager.getContext();
            }

            @Override
            public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
                return new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        // Exceptions reported through this handler are only logged and not
                        // rethrown.
                        LG.e("InitPlayerTool", "error:", e);
                    }
                };
            }

            @Override
            public String getAppID() {
                String sAppId = DevInfo.sAppId;
                // Parsing only checks that the id is numeric; the parsed value is discarded and
                // the original string is returned. A null or non-numeric id such as "abc" raises
                // IllegalArgumentException, with the id and the current stack trace in the
                // message.
                try {
                    Long.parseLong(sAppId);
                } catch (NumberFormatException error) {
                    throw new IllegalArgumentException("DJXVodManager: AppId parsing failed, AppId = " + sAppId
                            + "\n" + StackTraceInfoHelper.getStackTraceInfo());
                }
                return DevInfo.sAppId;
            }

            @Override
            public String getAppName() {
                return ToolUtils.getAppName();
            }

            @Override
            public String getAppRegion() {
                return "china";
            }
        });
    }


    static {
        // Runs once, when the class is loaded. The environment is set up here only when the
        // new-player config class is absent; otherwise this block does nothing.
        if (!isNewPlayer()) {
            setupSdkEnv();
        }
    }

    /**
     * Nothing is cached: each call repeats the class lookup and writes a log line.
     */
    public static boolean isNewPlayer() {
        boolean v = classExists("com.pandora.common.env.config.VodConfig");
        LG.i("DJXVodManager", "isNewPlayer? " + v);
        return v;
    }

    public static TTVideoEngine createEngine() {
        // Makes sure the one-time global setup has run before any engine exists.
        getInstance().init();
        Context app = InnerManager.getContext();
        TTVideoEngine engine = new TTVideoEngine(app, 0);
        engine.configResolution(Resolution.SuperHigh);
        engine.setIntOption(4, 2);
        // Of the engine options, only hardware decoding comes from config, defaulting to 1. The
        // others are fixed values.
        engine.setIntOption(7, EMABManager.getInstance().getConfig("player_hardware_decode_enable", 1));
        engine.setIntOption(216, 1);
        engine.setIntOption(204, 1);
        engine.setLooping(true);
        engine.setIntOption(160, 1);
        engine.setIntOption(21, 1);
        engine.setNetworkClient(new com.bytedance.sdk.ttplayer.player.VodNetworkClient());
        // Identifying JSON is attached to every engine. If building it fails, an empty string is
        // attached instead.
        engine.setCustomStr(buildCustomStr());
        engine.setTag("djx_shortplay");
        return engine;
    }

    /**
     * Collects device ids, user id, site id, SDK version and app id into one JSON object. Any
     * exception gives an empty string, so engine creation does not fail here.
     */
    private static String buildCustomStr() {
        try {
            JSONObject result = JSON.build();


            JSON.putObject(result, "djx_applog_did", DeviceUtils.getDid());
            JSON.putObject(result, "djx_sdk_uid", TokenHelper.getInstance().getUserId());
            JSON.putObject(result, "djx_sdk_did", DeviceUtils.getLocalDid());
            JSON.putObject(result, "djx_site_id", DevInfo.sSiteId);
            JSON.putObject(result, "djx_params_for_special", "csj_sp");
            JSON.putObject(result, "djx_sdk_version", "2.9.0.2");
            JSON.putObject(result, "djx_app_id", DevInfo.sAppId);


            String resultStr = result.toString();
            LG.d("DJXVodManager", "custom str= " + resultStr);
            return resultStr;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null when the feed has no video model or when conversion fails. A null feed throws
     * NullPointerException at the first call.
     */
    public static VideoModel toVideoModel(Feed feed) {
        if (feed.getVideoModel() != null) {
            return convertToVideoModel(feed.getVideoModel());
        }
        return null;
    }

    /**
     * 类是否存在
     */
    private static boolean classExists(String className) {
        // A null or empty name returns false without any lookup.
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            // Class.forName also initializes a class it finds. Only ClassNotFoundException maps to
            // false; errors such as a failing static initializer propagate to the caller.
            Class.forName(className);
            LG.d("DJXVodManager", "isExist");
            return true;
        } catch (ClassNotFoundException e) {
            LG.d("DJXVodManager", "can not find");
            return false;
        }
    }

    /**
     * Fills a VideoRef from the VideoM's raw original data and wraps it in a VideoModel. Any
     * Throwable, including one from a null videoM, is logged and gives null.
     */
    public static VideoModel convertToVideoModel(VideoM videoM) {
        try {
            VideoRef videoRef = new VideoRef();
            videoRef.extractFields(videoM.getOriginal());
            VideoModel videoModel = new VideoModel();
            videoModel.setVideoRef(videoRef);
            return videoModel;
        } catch (Throwable e) {
            LG.d("DJXVodManager", "convert2VM error: ", e);
        }
        return null;
    }


    /**
     * 获取单个视频缓存大小
     */
    public static long getCacheFileSize(Feed feed) {
        // Every failure path returns 0, so a result of 0 covers both an empty cache and a size
        // that could not be read.
        try {
            if (feed == null || feed.getVideoModel() == null) {
                // 视频信息
                return 0;
            }
            VideoModel videoModel = VodManager.toVideoModel(feed);
            if (videoModel == null) {
                return 0;
            }
            // Queries cached bytes at SuperHigh, the same resolution the preload paths request, so
            // preloaded data is counted.
            return TTVideoEngine.getCacheFileSize(videoModel, Resolution.SuperHigh);
        } catch (Throwable ignore) {
        }
        return 0;
    }

    //tt的预加载
    public static void addPreloadTask(String key, String vid, String url, long size) {
        // Cheap after the first call, because init returns at once once initialized.
        VodManager.getInstance().init();
        TTVideoEngine.addTask(key, vid, url, size);
    }

    public static void preloadFeed(Feed feed, long size) {
        preloadFeedWithCallback(feed, size, null);
    }

    public static void preloadFeedWithCallback(Feed feed,
                                               long size, IPreloadCallback<Feed> listener) {
        // A null feed or a non-positive size, for example 0, queues nothing and never calls the
        // listener.
        if (feed == null || size <= 0) {
            return;
        }

        // While strategy preloading is active the engine preloads from PreloadHelper's sources, so
        // manual tasks are skipped and the listener is never called.
        if (PreloadHelper.isPreloadEnabled()) {
            return;
        }

        VodManager.getInstance().init();
        try {
            // Direct-URL videos take priority: the first URL is queued with its file hash as the
            // cache key. No callback is attached on this path, so the listener is never notified;
            // an empty URL list throws and is swallowed below.
            if (feed.getVideo() != null) {
                VideoUrl url = feed.getVideo().getVideoUrls().get(0);
                TTVideoEngine.addTask(url.getFileHash(), feed.getVideoId(), url.getUrl(), size);
            } else if (feed.getVideoModel() != null) {
                VideoModel videoModel = toVideoModel(feed);
                if (videoModel == null) {
                    return;
                }
                // Starts at SuperHigh. Status 4 may replace this with the fetched model's default
                // resolution.
                PreloaderVideoModelItem item = new PreloaderVideoModelItem(
                        videoModel, Resolution.SuperHigh, size, false);
                item.setCallBackListener(new IPreLoaderItemCallBackListener() {
                    @Override
                    public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                        if (info == null) {
                            return;
                        }
                        VideoModel vm = info.fetchVideoModel;
                        // The key is the preload status: 2 is success, 3 failure, 4 a resolution
                        // check on the fetched model, 5 cancellation. Any other code is only
                        // logged.
                        int code = info.getKey();
                        LG.d("DJXVodManager", "preload status: " + code
                                + "， "
                                + (vm == null ? "VMNULL" : vm.getJsonInfo()));
                        switch (code) {
                            case 2: {
                                LG.d("DJXVodManager", "preload success");

                                String localKey = null;
                                String videoId = null;
                                String filePath = null;
                                // Without preloadDataInfo the listener still gets onSuccess, but
                                // with null key, video id and file path.
                                if (info.preloadDataInfo != null) {
                                    localKey = info.preloadDataInfo.mKey;
                                    videoId = info.preloadDataInfo.mVideoId;
                                    filePath = info.preloadDataInfo.mLocalFilePath;
                                    LG.d("DJXVodManager", "preload success2: "
                                            + videoId + ", "
                                            + localKey + ", "
                                            + filePath + ", "
                                            + info.preloadDataInfo.mMediaSize + ", "
                                            + info.preloadDataInfo.mCacheSizeFromZero + ", ");
                                }
                                if (listener != null) {
                                    listener.onSuccess(feed, localKey, videoId, filePath);
                                }
                            }
                            break;
                            case 3: {
                                LG.d("DJXVodManager", "preload failed");
                                // Failure and cancellation (status 5 below) both map to onFailure,
                                // so the listener cannot tell them apart.
                                if (listener != null) {
                                    listener.onFailure(feed);
                                }
                            }
                            break;
                            case 4: {
                                // 检查分辨率
                                if (vm == null) {
                                    // 没有 vm
                                    return;
                                }
                                // 分辨率
                                item.mResolution = TTVideoEngine.findDefaultResolution(
                                        info.fetchVideoModel, Resolution.SuperHigh);
                            }
                            break;
                            case 5: {
                                LG.d("DJXVodManager", "preload canceled");
                                if (listener != null) {
                                    listener.onFailure(feed);
                                }
                            }
                            break;
                        }
                    }
                });
                TTVideoEngine.addTask(item);
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Same flow as the video-model branch of preloadFeedWithCallback, but the listener receives
     * the VideoM. There is no null check on video; a null video makes conversion return null, so
     * nothing is queued.
     */
    public static void preloadVideo(VideoM video, long preloadSize, IPreloadCallback<VideoM> listener) {
        if (preloadSize <= 0) {
            return;
        }

        if (PreloadHelper.isPreloadEnabled()) {
            return;
        }

        VodManager.getInstance().init();

        try {
            VideoModel videoModel = convertToVideoModel(video);
            // A failed conversion returns without calling the listener.
            if (videoModel == null) return;

            PreloaderVideoModelItem item = new PreloaderVideoModelItem(
                    videoModel, Resolution.SuperHigh, preloadSize, false);
            item.setCallBackListener(new IPreLoaderItemCallBackListener() {
                @Override
                public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                    if (info == null) {
                        return;
                    }
                    VideoModel vm = info.fetchVideoModel;
                    int code = info.getKey();
                    LG.d("DJXVodManager", "preload status: " + code
                            + "， "
                            + (vm == null ? "VMNULL" : vm.getJsonInfo()));
                    switch (code) {
                        case 2: {
                            LG.d("DJXVodManager", "preload success");

                            String localKey = null;
                            String videoId = null;
                            String filePath = null;
                            if (info.preloadDataInfo != null) {
                                localKey = info.preloadDataInfo.mKey;
                                videoId = info.preloadDataInfo.mVideoId;
                                filePath = info.preloadDataInfo.mLocalFilePath;
                                LG.d("DJXVodManager", "preload success2: "
                                        + videoId + ", "
                                        + localKey + ", "
                                        + filePath + ", "
                                        + info.preloadDataInfo.mMediaSize + ", "
                                        + info.preloadDataInfo.mCacheSizeFromZero + ", ");
                            }
                            if (listener != null) {
                                listener.onSuccess(video, localKey, videoId, filePath);
                            }
                        }
                        break;
                        case 3: {
                            LG.d("DJXVodManager", "preload failed");
                            if (listener != null) {
                                listener.onFailure(video);
                            }
                        }
                        break;
                        // Same resolution check as in preloadFeedWithCallback: with no fetched
                        // model the item stays at SuperHigh.
                        case 4: {
                            // 检查分辨率
                            if (vm == null) {
                                // 没有 vm
                                return;
                            }
                            // 分辨率
                            item.mResolution = TTVideoEngine.findDefaultResolution(
                                    info.fetchVideoModel, Resolution.SuperHigh);
                        }
                        break;
                        case 5: {
                            LG.d("DJXVodManager", "preload canceled");

                            if (listener != null) {
                                listener.onFailure(video);
                            }
                        }
                        break;
                    }
                }
            });
            // Any Throwable thrown while building or queueing the task is swallowed below, and the
            // listener is not called.
            TTVideoEngine.addTask(item);
        } catch (Throwable ignore) {}
    }
}
