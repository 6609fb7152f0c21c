// Stand-in for the drama SDK's play URL of a video, with the hash of the file it points at.
package com.bytedance.sdk.djx.model;

public class VideoUrl {
    private final String url;
    private final String fileHash;

    public VideoUrl(String url, String fileHash) {
        this.url = url;
        this.fileHash = fileHash;
    }

    public String getUrl() {
        return url;
    }

    public String getFileHash() {
        return fileHash;
    }
}
