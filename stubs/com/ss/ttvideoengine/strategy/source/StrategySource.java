// Stand-in for the player engine's source of a video for strategy preloading.
package com.ss.ttvideoengine.strategy.source;

public interface StrategySource {
}
