// Stand-in for the drama SDK's description of a drama at one episode.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public int index;
    public String title;
    public String coverImage;

    public DJXDrama(long id, int index) {
        this.id = id;
        this.index = index;
    }
}
