/*
 * Drives the SDK's player and preload calls from one JSON file and prints each result, so a run
 * shows what the calls decide for given settings and feeds. The settings, app id, site id and
 * context go in first because every later call can read them from shared static holders
 * (SettingsHelper, DevInfo, InnerManager). TTVideoEngine's static lists sTasks and
 * sStrategySources collect what the calls hand the engine. The test reads those lists by index to
 * find the item a call just added, then answers that item's listener in the order an engine would.
 * The settings are then replaced to show how the strategy preload reacts.
 */
package example;

import com.bytedance.sdk.djx.core.DevInfo;
import com.bytedance.sdk.djx.core.vod.IPreloadCallback;
import com.bytedance.sdk.djx.core.vod.util.SRABConfig;
import com.bytedance.sdk.djx.model.Feed;
import com.bytedance.sdk.djx.model.Video;
import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.model.VideoUrl;
import com.bytedance.sdk.djx.model.ev.BEADVideoPreload;
import com.bytedance.sdk.djx.proguard.vod.PreloadHelper;
import com.bytedance.sdk.djx.proguard.vod.VodManager;
import com.bytedance.sdk.djx.setting.SettingsHelper;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.bytedance.sdk.djx.utils.bus.DJXBus;
import com.pandora.common.env.Env;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.PreloaderVideoModelItem;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.source.VideoModelSource;
import com.ss.ttvideoengine.strategy.StrategyManager;
import com.ss.ttvideoengine.strategy.preload.StrategyPreloadConfig;
import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The short example of the player classes. From the JSON file given with -Dinput it hands in the
 * settings (as the settings service would), the app id, site id and app context (as the SDK's
 * initialisation would) and the feeds; then calls SRABConfig, VodManager and PreloadHelper and
 * prints what came back and what the engine stand-in was given. Where the engine would report on
 * a preload item, it plays the engine's part by calling the item's listener.
 *
 * <pre>mvn -q test -Dtest=PlayerExample -Dinput=FILE</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample {
    /**
     * Gives a fresh listener per preload call that only prints the outcome; T is inferred at each
     * call site, so one helper serves feeds and video models alike.
     */
    private static <T> IPreloadCallback<T> printer() {
        return new IPreloadCallback<T>() {
            @Override
            public void onSuccess(T item, String localKey, String videoId, String filePath) {
                System.out.println("    listener: success, key " + localKey + ", video " + videoId + ", file "
                        + filePath);
            }

            @Override
            public void onFailure(T item) {
                System.out.println("    listener: failure");
            }
        };
    }

    @Test
    public void run() throws Exception {
        // Reads the whole file named by -Dinput as UTF-8; without -Dinput, Paths.get gets null and
        // throws NullPointerException before anything runs.
        JSONObject in = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("input"))),
                StandardCharsets.UTF_8));
        // The settings key is required (getJSONObject throws JSONException when it is absent), and
        // update passes the object to every registered settings listener.
        SettingsHelper.update(in.getJSONObject("settings"));
        // appId is required, since getString throws on a missing key, while siteId may be left
        // out.
        DevInfo.sAppId = in.getString("appId");
        DevInfo.sSiteId = in.optString("siteId");
        // Robolectric's application stands in as the app context; ToolUtils reads the app's label
        // through InnerManager, so this must come before anything asks for the app name.
        InnerManager.setContext(RuntimeEnvironment.getApplication());

        System.out.println("SR enabled " + SRABConfig.enableSR() + ", SR multiple " + SRABConfig.abSRMultiple());
        VodManager.getInstance().init();
        System.out.println("engine int values " + TTVideoEngine.sIntValues);
        VodManager.setupSdkEnv();
        Env.SdkContextEnv env = Env.getSdkContextEnv();
        try {
            System.out.println("sdk env: app id " + env.getAppID() + ", app name " + env.getAppName()
                    + ", region " + env.getAppRegion());
        } catch (IllegalArgumentException e) {
            // Only the first line of the refusal message is printed.
            System.out.println("sdk env refused: " + e.getMessage().split("\n")[0]);
        }
        System.out.println("new player " + VodManager.isNewPlayer());
        VodManager.getInstance().initNewPlayer();
        TTVideoEngine engine = VodManager.createEngine();
        System.out.println("engine options " + engine.mIntOptions + ", resolution " + engine.mResolution
                + ", looping " + engine.mLooping + ", tag " + engine.mTag);
        System.out.println("engine custom string " + engine.mCustomStr);

        // One byte count, required, used for every preload request below.
        long size = in.getLong("preloadSize");
        List<Feed> feeds = new ArrayList<>();
        List<VideoM> videos = new ArrayList<>();
        JSONArray feedsIn = in.getJSONArray("feeds");
        // Each feed entry needs a videoId; urls and model are both optional. For example,
        // [{"videoId":"a","urls":[…]},{"videoId":"b","model":{}}] gives feed a with URLs and no
        // model, and feed b with a model and no video, with b also added to videos.
        for (int i = 0; i < feedsIn.length(); i++) {
            JSONObject f = feedsIn.getJSONObject(i);
            Video video = null;
            JSONArray urls = f.optJSONArray("urls");
            if (urls != null) {
                List<VideoUrl> list = new ArrayList<>();
                for (int j = 0; j < urls.length(); j++) {
                    // Each URL entry must have both url and fileHash, or getString throws.
                    list.add(new VideoUrl(urls.getJSONObject(j).getString("url"),
                            urls.getJSONObject(j).getString("fileHash")));
                }
                video = new Video(list);
            }
            VideoM model = f.has("model") ? new VideoM(f.getString("videoId"), f.getJSONObject("model")) : null;
            if (model != null) {
                videos.add(model);
            }
            feeds.add(new Feed(f.getString("videoId"), video, model));
        }

        for (Feed feed : feeds) {
            // Records the task count so that a task added by this call sits at index before; when
            // the call adds none, item stays null and no engine reports are played.
            int before = TTVideoEngine.sTasks.size();
            // A feed without a model takes the plain preload with no listener, so there is nothing
            // to answer for it.
            if (feed.getVideoModel() == null) {
                System.out.println("preloadFeed " + feed.getVideoId() + ", " + size + " bytes");
                VodManager.preloadFeed(feed, size);
                continue;
            }
            System.out.println("preloadFeedWithCallback " + feed.getVideoId() + ", " + size + " bytes");
            VodManager.preloadFeedWithCallback(feed, size, printer());
            PreloaderVideoModelItem item = TTVideoEngine.sTasks.size() > before
                    ? TTVideoEngine.sTasks.get(before).item : null;
            if (item != null) {
                // Report 4 carries the item's own model back as the fetched one. The resolution is
                // printed after it so that any change the listener makes shows.
                PreLoaderItemCallBackInfo fetched = new PreLoaderItemCallBackInfo(4);
                fetched.fetchVideoModel = item.mVideoModel;
                System.out.println("  engine reports 4 (model fetched)");
                item.mCallBackListener.preloadItemInfo(fetched);
                System.out.println("    item resolution now " + item.mResolution);
                // Report 2 carries the cache entry: for videoId "b", the key is "b-cache", the
                // video is "b" and the file is "/cache/b".
                PreLoaderItemCallBackInfo done = new PreLoaderItemCallBackInfo(2);
                done.preloadDataInfo = new PreLoaderItemCallBackInfo.DataInfo();
                done.preloadDataInfo.mKey = feed.getVideoId() + "-cache";
                done.preloadDataInfo.mVideoId = feed.getVideoId();
                done.preloadDataInfo.mLocalFilePath = "/cache/" + feed.getVideoId();
                System.out.println("  engine reports 2 (success)");
                item.mCallBackListener.preloadItemInfo(done);
            }
        }
        // Every model also goes through preloadVideo, and each one is answered with a failure.
        for (VideoM video : videos) {
            System.out.println("preloadVideo " + video.getVideoId() + ", " + size + " bytes");
            VodManager.preloadVideo(video, size, printer());
            System.out.println("  engine reports 3 (failed)");
            // Takes the last task, so preloadVideo must have added one; with an empty list,
            // get(-1) throws IndexOutOfBoundsException.
            TTVideoEngine.sTasks.get(TTVideoEngine.sTasks.size() - 1).item.mCallBackListener
                    .preloadItemInfo(new PreLoaderItemCallBackInfo(3));
        }
        VodManager.addPreloadTask("manual-key", "manual-video", "https://cdn.test/manual.mp4", size);
        // DJXBus delivers on the posting thread, so any task that a listener adds for this event
        // is already in sTasks when the listing below runs.
        DJXBus.getInstance().post(new BEADVideoPreload("bus-key", "https://cdn.test/bus.mp4", size));

        System.out.println("engine preload tasks:");
        for (TTVideoEngine.PreloadTask task : TTVideoEngine.sTasks) {
            System.out.println("  key " + task.key + ", video " + task.vid + ", url " + task.url + ", size "
                    + task.size + (task.item == null ? "" : ", model item at " + task.item.mResolution));
        }
        for (Feed feed : feeds) {
            System.out.println("cache size of " + feed.getVideoId() + ": " + VodManager.getCacheFileSize(feed));
        }

        // newSettings is required as well. It replaces the first settings and reaches the
        // listeners again before isPreloadEnabled reads them.
        SettingsHelper.update(in.getJSONObject("newSettings"));
        System.out.println("new settings: strategy preloading " + PreloadHelper.isPreloadEnabled());
        PreloadHelper.setPreloadSources(videos);
        StrategyPreloadConfig config = StrategyManager.instance().mPreloadConfig;
        // The strategy config is printed only when setPreloadSources left one in place.
        if (config != null) {
            System.out.println("strategy config: count " + config.mCount + ", size " + config.mSize
                    + ", start buffer " + config.mStartBufferLimit + ", stop buffer " + config.mStopBufferLimit);
        }
        for (StrategySource source : TTVideoEngine.sStrategySources) {
            // Casts every strategy source to VideoModelSource; a source of any other kind would
            // throw ClassCastException.
            VideoModelSource s = (VideoModelSource) source;
            System.out.println("strategy source: video " + s.mVid + " at " + s.mResolution);
        }
    }
}
