// Stand-in for the player engine's strategy manager: it keeps the preload config it is given.
package com.ss.ttvideoengine.strategy;

import com.ss.ttvideoengine.strategy.preload.StrategyPreloadConfig;

public final class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();

    public StrategyPreloadConfig mPreloadConfig;

    private StrategyManager() {
    }

    public static StrategyManager instance() {
        return INSTANCE;
    }

    public void setCustomPreloadConfig(StrategyPreloadConfig config) {
        mPreloadConfig = config;
    }
}
