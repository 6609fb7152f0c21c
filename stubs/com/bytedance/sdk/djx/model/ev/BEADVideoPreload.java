// Stand-in for the drama SDK's bus event that asks for a video to be preloaded.
package com.bytedance.sdk.djx.model.ev;

import com.bytedance.sdk.djx.utils.bus.BusEvent;

public class BEADVideoPreload extends BusEvent {
    private final String key;
    private final String url;
    private final long size;

    public BEADVideoPreload(String key, String url, long size) {
        this.key = key;
        this.url = url;
        this.size = size;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
