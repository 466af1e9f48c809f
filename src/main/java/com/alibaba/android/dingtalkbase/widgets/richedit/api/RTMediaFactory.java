package com.alibaba.android.dingtalkbase.widgets.richedit.api;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;

import unnamed.MediaSource2;

/**
 * Makes the media objects of the rich editor from local files; null when there is no file.
 */
public interface RTMediaFactory<I extends RTImage, A extends RTAudio, V extends RTVideo> {

    I createImage(String filePath);

    V createVideo(String filePath);

    I createImage(MediaSource2 source);

    V createVideo(MediaSource2 source);
}
