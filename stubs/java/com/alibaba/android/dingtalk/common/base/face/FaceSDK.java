package com.alibaba.android.dingtalk.common.base.face;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): the face detector. The stand-in has no model: it finds no face.
 */
public class FaceSDK {

    /** The stand-in's model version. */
    public static final int VERSION = 1;

    public void init(Context context) {
    }

    public void preDownload() {
    }

    public int getVersion() {
        return VERSION;
    }

    public List<FaceRegion> detectFaces(Context context, Uri uri) {
        return new ArrayList<>();
    }

    public void destroy() {
    }
}
