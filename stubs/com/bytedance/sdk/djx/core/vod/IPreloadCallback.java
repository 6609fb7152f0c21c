// Stand-in for the drama SDK's preload outcome callback.
package com.bytedance.sdk.djx.core.vod;

public interface IPreloadCallback<T> {
    void onSuccess(T item, String localKey, String videoId, String filePath);

    void onFailure(T item);
}
