/*
 * Exercises VodManager against the TTVideoEngine classes: engine creation and its options, the
 * one-time init and its bus listener, the SDK environment, and preloading of feeds and video
 * models. The static list sTasks and the map sIntValues record what VodManager handed to the
 * engine. setUp therefore clears them, resets the settings, and sets the context, app id and site
 * id that createEngine and setupSdkEnv read. Preload outcomes are driven by calling an item's
 * callback listener directly with info objects of a chosen kind and checking which strings reach
 * the recorder.
 */
package com.bytedance.sdk.djx.proguard.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.djx.core.DevInfo;
import com.bytedance.sdk.djx.core.vod.IPreloadCallback;
import com.bytedance.sdk.djx.model.Feed;
import com.bytedance.sdk.djx.model.Video;
import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.model.VideoUrl;
import com.bytedance.sdk.djx.model.ev.BEADVideoPreload;
import com.bytedance.sdk.djx.setting.SettingsHelper;
import com.bytedance.sdk.djx.utils.InnerManager;
import com.bytedance.sdk.djx.utils.bus.DJXBus;
import com.pandora.common.env.Env;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.PreloaderVideoModelItem;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VodManagerTest {
    /**
     * Holds the text of each callback outcome in arrival order, and each test compares the whole
     * list at its end.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * Builds a callback that appends either "success" followed by the key, vid and path, or
     * "failure". Null fields print as "null", so a success without data reads "success null null
     * null".
     */
    private <T> IPreloadCallback<T> recorder() {
        return new IPreloadCallback<T>() {
            @Override
            public void onSuccess(T item, String localKey, String videoId, String filePath) {
                outcomes.add("success " + localKey + " " + videoId + " " + filePath);
            }

            @Override
            public void onFailure(T item) {
                outcomes.add("failure");
            }
        };
    }

    @Before
    public void setUp() {
        SettingsHelper.update(new JSONObject());
        TTVideoEngine.sTasks.clear();
        TTVideoEngine.sIntValues.clear();
        InnerManager.setContext(RuntimeEnvironment.getApplication());
        DevInfo.sAppId = "5001";
        DevInfo.sSiteId = "7";
    }

    /**
     * Builds a VideoM whose JSON holds the vid and an optional resolutions array.
     * PreloadHelperTest also calls this helper to get its models.
     */
    static VideoM model(String vid, String... resolutions) throws Exception {
        return new VideoM(vid, new JSONObject().put("video_id", vid).put("resolutions", new JSONArray(resolutions)));
    }

    /**
     * Builds a feed that has two URLs and no model. Preloading it uses only the first URL, keyed
     * by hash1, and toVideoModel returns null for it.
     */
    private static Feed urlFeed() {
        Video video = new Video(Arrays.asList(new VideoUrl("https://cdn.test/v1.mp4", "hash1"),
                new VideoUrl("https://cdn.test/v1b.mp4", "hash2")));
        return new Feed("v1", video, null);
    }

    /**
     * Returns the item of the task added last, since sTasks keeps the order in which tasks were
     * added.
     */
    private static PreloaderVideoModelItem lastItem() {
        return TTVideoEngine.sTasks.get(TTVideoEngine.sTasks.size() - 1).item;
    }

    @Test
    public void createEngineSetsTheEngineUp() throws Exception {
        TTVideoEngine engine = VodManager.createEngine();

        assertTrue(VodManager.isNewPlayer());
        assertSame(RuntimeEnvironment.getApplication(), engine.mContext);
        assertEquals(Resolution.SuperHigh, engine.mResolution);
        assertEquals(Integer.valueOf(2), engine.mIntOptions.get(4));
        assertEquals(Integer.valueOf(1), engine.mIntOptions.get(21));
        assertTrue(engine.mLooping);
        assertNotNull(engine.mNetworkClient);
        assertEquals("djx_shortplay", engine.mTag);
        // The custom string is JSON that carries the app id and site id set in setUp, plus the SDK
        // version.
        JSONObject custom = new JSONObject(engine.mCustomStr);
        assertEquals("5001", custom.getString("djx_app_id"));
        assertEquals("7", custom.getString("djx_site_id"));
        assertEquals("2.9.0.2", custom.getString("djx_sdk_version"));
    }

    @Test
    public void hardwareDecodingFollowsTheSettings() throws Exception {
        // Option 7 is 1 with empty settings and changes to 0 when player_hardware_decode_enable is
        // set to 0.
        assertEquals(Integer.valueOf(1), VodManager.createEngine().mIntOptions.get(7));
        SettingsHelper.update(new JSONObject("{\"player_hardware_decode_enable\":0}"));
        assertEquals(Integer.valueOf(0), VodManager.createEngine().mIntOptions.get(7));
    }

    @Test
    public void initRunsItsSetupOnceAndBusPreloadsBecomeTasksWithoutVid() {
        VodManager.getInstance().init();
        assertNotNull(TTVideoEngine.sVideoEventUploader);
        // sIntValues is cleared after the first init, so an empty map after the second call shows
        // that the setup did not run again.
        TTVideoEngine.sIntValues.clear();
        VodManager.getInstance().init();
        assertTrue(TTVideoEngine.sIntValues.isEmpty());

        // A BEADVideoPreload posted on the bus after init becomes a preload task with the event's
        // key, url and size, and with no vid.
        DJXBus.getInstance().post(new BEADVideoPreload("key1", "https://cdn.test/a.mp4", 300));

        assertEquals(1, TTVideoEngine.sTasks.size());
        TTVideoEngine.PreloadTask task = TTVideoEngine.sTasks.get(0);
        assertEquals("key1", task.key);
        assertNull(task.vid);
        assertEquals("https://cdn.test/a.mp4", task.url);
        assertEquals(300, task.size);
    }

    @Test
    public void setupSdkEnvHandsInTheAppAndRefusesANonNumericAppId() {
        // Setting sAppId after setupSdkEnv still changes what getAppID sees, so the id is read on
        // each call rather than held. A non-numeric id makes getAppID throw
        // IllegalArgumentException.
        VodManager.setupSdkEnv();
        Env.SdkContextEnv env = Env.getSdkContextEnv();

        assertSame(RuntimeEnvironment.getApplication(), env.getApplicationContext());
        assertEquals("5001", env.getAppID());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), env.getAppName());
        assertEquals("china", env.getAppRegion());
        DevInfo.sAppId = "app-1";
        assertThrows(IllegalArgumentException.class, env::getAppID);
    }

    @Test
    public void preloadFeedAddsATaskForTheFirstUrl() {
        VodManager.preloadFeed(urlFeed(), 500);

        TTVideoEngine.PreloadTask task = TTVideoEngine.sTasks.get(0);
        assertEquals("hash1", task.key);
        assertEquals("v1", task.vid);
        assertEquals("https://cdn.test/v1.mp4", task.url);
        assertEquals(500, task.size);
    }

    @Test
    public void aModelFeedIsPreloadedAsAnItemAndItsCacheSizeComesFromItsTasks() throws Exception {
        Feed feed = new Feed("v2", null, model("v2"));
        // Before any task for v2 exists, the cache size is 0.
        assertEquals(0, VodManager.getCacheFileSize(feed));

        // A task of 200 for v2 is added before the feed preload of 800. The reported cache size is
        // 800, not the sum of 1000.
        VodManager.addPreloadTask("k", "v2", "https://cdn.test/v2.mp4", 200);
        VodManager.preloadFeed(feed, 800);

        assertEquals(800, lastItem().mPreloadSize);
        assertEquals("v2", lastItem().mVideoModel.getVideoRef().mVid);
        assertEquals(800, VodManager.getCacheFileSize(feed));
        // A feed with URLs but no model gives no video model, and a null model also converts to
        // null.
        assertNull(VodManager.toVideoModel(urlFeed()));
        assertNull(VodManager.convertToVideoModel(null));
    }

    @Test
    public void preloadingIsSkippedForNoSizeNoFeedAndUnderStrategyPreloading() throws Exception {
        // Each of these five calls is a skip case: size 0, a null feed, size -1, and then two
        // calls made with player_preload_option set to 1. None of them adds to sTasks.
        VodManager.preloadFeed(urlFeed(), 0);
        VodManager.preloadFeed(null, 500);
        VodManager.preloadVideo(model("v3"), -1, null);
        SettingsHelper.update(new JSONObject("{\"player_preload_option\":1}"));
        VodManager.preloadFeed(urlFeed(), 500);
        VodManager.preloadVideo(model("v3"), 500, null);

        assertTrue(TTVideoEngine.sTasks.isEmpty());
    }

    @Test
    public void feedPreloadOutcomesReachTheCallback() throws Exception {
        Feed feed = new Feed("v2", null, model("v2"));
        VodManager.preloadFeedWithCallback(feed, 800, recorder());
        PreloaderVideoModelItem item = lastItem();

        // An info of kind 4 that carries a fetched model offering High and Standard sets the
        // item's resolution to High. It adds nothing to outcomes, because the list that follows
        // has exactly one entry per later call.
        PreLoaderItemCallBackInfo fetched = new PreLoaderItemCallBackInfo(4);
        fetched.fetchVideoModel = VodManager.convertToVideoModel(model("v2", "High", "Standard"));
        item.mCallBackListener.preloadItemInfo(fetched);
        assertEquals(Resolution.High, item.mResolution);

        // An info of kind 2 without data still counts as a success with null fields. With data,
        // its key, vid and local file path are passed on, and kinds 3 and 5 each give a failure.
        item.mCallBackListener.preloadItemInfo(new PreLoaderItemCallBackInfo(2));
        PreLoaderItemCallBackInfo done = new PreLoaderItemCallBackInfo(2);
        done.preloadDataInfo = new PreLoaderItemCallBackInfo.DataInfo();
        done.preloadDataInfo.mKey = "key2";
        done.preloadDataInfo.mVideoId = "v2";
        done.preloadDataInfo.mLocalFilePath = "/cache/key2";
        item.mCallBackListener.preloadItemInfo(done);
        item.mCallBackListener.preloadItemInfo(new PreLoaderItemCallBackInfo(3));
        item.mCallBackListener.preloadItemInfo(new PreLoaderItemCallBackInfo(5));

        assertEquals(Arrays.asList("success null null null", "success key2 v2 /cache/key2", "failure", "failure"),
                outcomes);
    }

    @Test
    public void preloadVideoAddsAnItemWhoseOutcomesReachTheCallback() throws Exception {
        // preloadVideo adds an item with the given size and reports through the same rule: kind 2
        // is a success and kind 5 a failure.
        VodManager.preloadVideo(model("v4"), 600, recorder());
        PreloaderVideoModelItem item = lastItem();
        assertEquals(600, item.mPreloadSize);

        item.mCallBackListener.preloadItemInfo(new PreLoaderItemCallBackInfo(2));
        item.mCallBackListener.preloadItemInfo(new PreLoaderItemCallBackInfo(5));

        assertEquals(Arrays.asList("success null null null", "failure"), outcomes);
    }
}
