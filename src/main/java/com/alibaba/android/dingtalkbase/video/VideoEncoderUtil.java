/*
 * Keeps a synchronized set of video MIME types, seeded with video/avc at class load, and answers
 * whether a VideoInfo's MIME type is in that set.
 */
package com.alibaba.android.dingtalkbase.video;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.interfaces.FeatureManager;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;

import java.util.List;
import java.util.Set;

import unnamed.SynchronizedSetFactory;

public class VideoEncoderUtil {

    /**
     * The set is public and mutable, so any entry added to it widens what isSupported accepts.
     */
    public static Set<String> supportedMimeTypes = SynchronizedSetFactory.create();

    static {
        //google基本支持的格式
        supportedMimeTypes.add("video/avc");

        FeatureManager.getInstance().getFeatureInterface();
        String extraMpegs = null;
        if (!TextUtils.isEmpty(extraMpegs)) {
            // Turns a JSON array of strings into a list to merge into the set; a null result
            // leaves the set unchanged.
            List<String> extras = FastJsonProxy.parseArrayOfType(extraMpegs, String.class);
            if (extras != null) {
                supportedMimeTypes.addAll(extras);
            }
        }
    }

    /**
     * videoInfo must be non-null because its mime is read directly. A null or empty mime is never
     * supported, and any other value must match a set entry exactly.
     */
    public static boolean isSupported(VideoInfo videoInfo) {
        return !TextUtils.isEmpty(videoInfo.mime) && supportedMimeTypes.contains(videoInfo.mime);
    }

}
