package com.alibaba.android.dingtalkbase.widgets.richedit.api;

import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImageImpl;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideoImpl;

/**
 * The editor's media factory: images are laid out at the screen's width, videos as they are.
 * The storage flag is taken in the callers' form; media stay where their files are.
 */
public class RTMediaFactoryImpl implements RTMediaFactory<RTImage, RTAudio, RTVideo> {

    private final Context context;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context;
    }

    @Override
    public RTImage createImage(String filePath) {
        if (filePath == null) {
            return null;
        }
        int maxWidth = context != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
        return new RTImageImpl(filePath, maxWidth);
    }

    @Override
    public RTVideo createVideo(String filePath) {
        return filePath == null ? null : new RTVideoImpl(filePath);
    }
}
