// Stand-in for the drama SDK's start of the new player. The player is a renderer that is not
// rebuilt here, so there is nothing to start and the start always succeeds.
package com.bytedance.sdk.djx.proguard.vod;

public final class NewPlayerInit {
    private static final NewPlayerInit INSTANCE = new NewPlayerInit();

    private NewPlayerInit() {
    }

    public static NewPlayerInit getInstance() {
        return INSTANCE;
    }

    public boolean init() {
        return true;
    }
}
