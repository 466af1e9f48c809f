/*
 * Reports a video as compressed without changing it. compress builds a PhotoPickResult flagged as
 * compressed whose url and originUrl are both the input path, with type 1 and a VideoInfo carrying
 * the thumbnail path, and hands it to callback.onSuccess on the activity's UI thread.
 */
package com.alibaba.android.dingtalkbase.video;

import android.app.Activity;

import com.alibaba.selrovel.photokit.picker.PhotoPickResult;
import com.alibaba.selrovel.photokit.picker.VideoCompressWorker;

import unnamed.ResultCallback15;

public class DefaultVideoCompressWorker implements VideoCompressWorker {

    private static final long serialVersionUID = 4623743725489615527L;

    @Override
    public void compress(Activity activity, final String localPath, final String picPath, final ResultCallback15<PhotoPickResult> callback) {
        final PhotoPickResult result = new PhotoPickResult();
        result.isCompressed = true;
        result.originUrl = localPath;
        result.url = localPath;
        result.type = 1;
        final VideoInfo videoInfo = new VideoInfo();
        videoInfo.picUrl = picPath;
        result.extension = videoInfo;
        // With a null activity the callback is never invoked; a null callback is skipped once on
        // the UI thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }

    /**
     * The class holds no state beyond its serialVersionUID, so there is nothing to release here.
     */
    @Override
    public void onDestroy(Activity activity) {

    }
}
