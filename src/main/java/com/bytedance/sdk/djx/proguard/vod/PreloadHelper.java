/*
 * Drives the video engine's strategy-based preloading, gated by the player_preload_option config
 * and by VodManager's new-player check. setPreloadSources switches the engine strategy on once,
 * then hands the engine the given videos as SuperHigh sources. The static block rebuilds the
 * preload config after each settings update while preloading is enabled. The shared preloadEnabled
 * flag keeps the strategy from being configured again unless a caller forces it.
 */
package com.bytedance.sdk.djx.proguard.vod;

import com.bytedance.sdk.djx.absdk.EMABManager;
import com.bytedance.sdk.djx.model.VideoM;
import com.bytedance.sdk.djx.setting.OnSettingsUpdateListener;
import com.bytedance.sdk.djx.setting.SettingsHelper;
import com.bytedance.sdk.djx.utils.LG;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.source.VideoModelSource;
import com.ss.ttvideoengine.strategy.StrategyManager;
import com.ss.ttvideoengine.strategy.preload.StrategyPreloadConfig;
import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PreloadHelper {
    private PreloadHelper() {
    }

    /**
     * Set to true once the engine strategy has been configured. It is cleared only by a forced
     * call, which sets it back to true straight away.
     */
    private static boolean preloadEnabled = false;

    public static boolean isPreloadEnabled() {
        if (!VodManager.isNewPlayer()) return false;
        return EMABManager.getInstance().getConfig("player_preload_option", 0) == 1;
    }

    // 配置融合预加载
    public static void setPreloadSources(List<VideoM> videos) {
        if (!isPreloadEnabled()) {
            return;
        }

        // Passing false means the strategy and preload config are built only on the first call.
        // Later calls go straight to replacing the sources.
        enablePreloadStrategy(false);

        List<StrategySource> sources = new ArrayList<>();
        if (videos != null) {
            for (VideoM video : videos) {
                // Each video becomes a source keyed by its video id at the fixed SuperHigh
                // resolution, the same resolution VodManager uses for engines and preload tasks.
                VideoModelSource source = new VideoModelSource.Builder()
                        .setVideoModel(VodManager.convertToVideoModel(video))
                        .setVid(video.getVideoId())
                        .setResolution(Resolution.SuperHigh)
                        .build();
                sources.add(source);
            }
        }
        // A null videos list still reaches this call, as an empty source list.
        TTVideoEngine.setStrategySources(sources);
    }

    /**
     * 设置预加载策略
     * @param force       强制设置
     */
    private static void enablePreloadStrategy(boolean force) {
        // Clearing the flag lets the rest of the method run again, so count, size and buffer
        // limits are re-read from the latest config.
        if (force) {
            preloadEnabled = false;
        }
        if (preloadEnabled) {
            // 设置过了
            return;
        }
        // 开启
        preloadEnabled = true;

        // 开启引擎策略
        TTVideoEngine.enableEngineStrategy(1,0);

        //   预加载配置
        StrategyPreloadConfig preloadConfig = new StrategyPreloadConfig
                .Builder()
                // 预加载个数
                 .setCount(EMABManager.getInstance().getConfig("player_preload_count", 1))
                // 预加载大小
                .setSize(EMABManager.getInstance().getConfig("player_preload_size", 800))
                .setStartBufferLimit(EMABManager.getInstance().getConfig("player_preload_start_buffer_limit", 15))
                .setStopBufferLimit(EMABManager.getInstance().getConfig("player_preload_stop_buffer_limit", 5))
                .build();

        // 设置预加载
        StrategyManager.instance().setCustomPreloadConfig(preloadConfig);

        LG.d("DJXVodPreload", "StrategyManager init success!");
    }

    static {
        // 配置更新后重新设置预加载
        SettingsHelper.registerListener(new OnSettingsUpdateListener() {
            @Override
            public void onSettingsUpdate(boolean success, JSONObject settings) {
                // A settings update can change the preload count, size and buffer limits, so a
                // forced run rebuilds the config from them. Nothing happens while preloading is
                // off.
                if (isPreloadEnabled()) {
                    enablePreloadStrategy(true);
                }
            }
        });
    }
}
