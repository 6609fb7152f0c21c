/*
 * Checks PreloadHelper, which turns on strategy preloading only when player_preload_option is 1.
 * When it is on, PreloadHelper writes a StrategyPreloadConfig into StrategyManager and hands one
 * VideoModelSource per model to TTVideoEngine. The settings, TTVideoEngine.sStrategySources and
 * the preload config are static and shared by every test, so setUp resets all three before each
 * one. The last test shows that a later settings update rebuilds the config without another
 * setPreloadSources call.
 */
package com.bytedance.sdk.djx.proguard.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.djx.setting.SettingsHelper;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.source.VideoModelSource;
import com.ss.ttvideoengine.strategy.StrategyManager;
import com.ss.ttvideoengine.strategy.preload.StrategyPreloadConfig;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreloadHelperTest {
    @Before
    public void setUp() {
        SettingsHelper.update(new JSONObject());
        TTVideoEngine.sStrategySources = new ArrayList<>();
        StrategyManager.instance().mPreloadConfig = null;
    }

    @Test
    public void strategyPreloadingIsOnWhenTheSettingIsOne() throws Exception {
        assertFalse(PreloadHelper.isPreloadEnabled());
        SettingsHelper.update(new JSONObject("{\"player_preload_option\":1}"));
        assertTrue(PreloadHelper.isPreloadEnabled());
    }

    @Test
    public void setPreloadSourcesConfiguresTheStrategyAndHandsTheVideosIn() throws Exception {
        // With the option unset the call changes nothing: the source list stays empty and no
        // config is written.
        PreloadHelper.setPreloadSources(Arrays.asList(VodManagerTest.model("v1")));
        assertTrue(TTVideoEngine.sStrategySources.isEmpty());
        assertNull(StrategyManager.instance().mPreloadConfig);

        // The count of 3 comes from player_preload_count. The size of 800 and the buffer limits of
        // 15 and 5 are fixed, because no setting here names them.
        SettingsHelper.update(new JSONObject("{\"player_preload_option\":1,\"player_preload_count\":3}"));
        PreloadHelper.setPreloadSources(Arrays.asList(VodManagerTest.model("v1"), VodManagerTest.model("v2")));

        StrategyPreloadConfig config = StrategyManager.instance().mPreloadConfig;
        assertEquals(3, config.mCount);
        assertEquals(800, config.mSize);
        assertEquals(15, config.mStartBufferLimit);
        assertEquals(5, config.mStopBufferLimit);
        // Sources keep the input order, so index 1 is v2. Each source carries the model's vid, the
        // model itself and SuperHigh resolution.
        VideoModelSource second = (VideoModelSource) TTVideoEngine.sStrategySources.get(1);
        assertEquals("v2", second.mVid);
        assertEquals("v2", second.mVideoModel.getVideoRef().mVid);
        assertEquals(Resolution.SuperHigh, second.mResolution);
    }

    @Test
    public void newSettingsConfigureTheStrategyAgain() throws Exception {
        SettingsHelper.update(new JSONObject("{\"player_preload_option\":1}"));
        // A null list still configures the strategy, and with no count setting the count defaults
        // to 1.
        PreloadHelper.setPreloadSources(null);
        assertEquals(1, StrategyManager.instance().mPreloadConfig.mCount);

        // Only the settings change between the two assertions, so a count of 4 shows that the
        // config is applied again when settings update.
        SettingsHelper.update(new JSONObject("{\"player_preload_option\":1,\"player_preload_count\":4}"));

        assertEquals(4, StrategyManager.instance().mPreloadConfig.mCount);
    }
}
