package com.alibaba.android.dingtalk.common.base.imageClassification;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): the image labeller. The stand-in has no model (none is downloaded, its
 * label file is null) and gives every image no label.
 */
public class ImageClassificationSDK {

    /** The stand-in's model version. */
    public static final int VERSION = 1;

    public void init(Context context) {
    }

    public void preDownload() {
    }

    public boolean hasDownload() {
        return false;
    }

    public String getLabelFilePath() {
        return null;
    }

    public int getVersion() {
        return VERSION;
    }

    public ImageClassificationResult classifyImage(Context context, Uri uri) {
        return new ImageClassificationResult();
    }

    public void destroy() {
    }
}
