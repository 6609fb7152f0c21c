// Stand-in for the drama SDK's entry point. The real SDK is a player with ads and a content server,
// which is not rebuilt here: its factory makes a drama detail widget that keeps the params it is
// given (see DramaDetailWidget).
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

public final class DJXSdk {
    private static final Factory FACTORY = new Factory();

    private DJXSdk() {
    }

    public static Factory factory() {
        return FACTORY;
    }

    public static final class Factory {
        public IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params) {
            return new DramaDetailWidget(params);
        }
    }
}
