// Stand-in for the player engine's strategy preload config: how many videos ahead, how many
// kilobytes each, and the buffer limits that start and stop preloading.
package com.ss.ttvideoengine.strategy.preload;

public class StrategyPreloadConfig {
    public final int mCount;
    public final int mSize;
    public final int mStartBufferLimit;
    public final int mStopBufferLimit;

    private StrategyPreloadConfig(Builder builder) {
        mCount = builder.count;
        mSize = builder.size;
        mStartBufferLimit = builder.startBufferLimit;
        mStopBufferLimit = builder.stopBufferLimit;
    }

    public static class Builder {
        private int count;
        private int size;
        private int startBufferLimit;
        private int stopBufferLimit;

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setStartBufferLimit(int limit) {
            this.startBufferLimit = limit;
            return this;
        }

        public Builder setStopBufferLimit(int limit) {
            this.stopBufferLimit = limit;
            return this;
        }

        public StrategyPreloadConfig build() {
            return new StrategyPreloadConfig(this);
        }
    }
}
