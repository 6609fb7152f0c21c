/*
 * Reads super-resolution A/B flags: enableSR is true only when player_sr_option equals 1, and
 * abSRMultiple maps 0 to 1 and every other value to 2.
 */
package com.bytedance.sdk.djx.core.vod.util;

import com.bytedance.sdk.djx.absdk.EMABManager;

public class SRABConfig {
    public static boolean enableSR(){
        return EMABManager.getInstance().getConfig("player_sr_option", 0) == 1;
    }

    public static int abSRMultiple(){
        int srMultiple = EMABManager.getInstance().getConfig("player_sr_multiple", 1);

        switch (srMultiple){
            case 0:
                return 1;
            case 1:
                return 2;
        }

        return 2;
    }
}
