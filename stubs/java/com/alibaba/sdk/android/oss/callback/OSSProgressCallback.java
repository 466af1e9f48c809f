/*
 * Stand-in for the Aliyun OSS Android SDK (not served by a public registry as a usable artifact here):
 * only the members the app calls; OSSClient does a real signed PUT of one object over OkHttp.
 */
package com.alibaba.sdk.android.oss.callback;

public interface OSSProgressCallback<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
