// Stand-in for the drama SDK's unlock request that a host confirms: it keeps what it is given.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int lockSet;
    public final DJXDramaUnlockMethod method;
    public final boolean firstFlag;
    public final Object extra;
    public final boolean secondFlag;
    public final DJXUnlockModeType modeType;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean firstFlag,
                              Object extra, boolean secondFlag, DJXUnlockModeType modeType) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
        this.method = method;
        this.firstFlag = firstFlag;
        this.extra = extra;
        this.secondFlag = secondFlag;
        this.modeType = modeType;
    }
}
