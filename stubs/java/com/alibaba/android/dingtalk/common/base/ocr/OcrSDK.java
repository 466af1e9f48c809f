package com.alibaba.android.dingtalk.common.base.ocr;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the on-device AI SDK (no registry serves it): the text recogniser. The stand-in has no model: it reads no text.
 */
public class OcrSDK {

    /** The stand-in's model version. */
    public static final int VERSION = 1;

    public void init(Context context) {
    }

    public int getVersion() {
        return VERSION;
    }

    public Text detectTextInImage(Context context, Uri uri) {
        return new Text(0, 0);
    }

    public void destroy() {
    }
}
