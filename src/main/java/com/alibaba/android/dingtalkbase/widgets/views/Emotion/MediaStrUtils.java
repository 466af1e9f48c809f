/*
 * Classifies a media id or URL as GIF or static, returning TYPE_GIF or TYPE_STATIC.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.net.Uri;
import android.text.TextUtils;

import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

/**
 * 根据MediaId的类型或文件后缀判断是否为GIF
 */
public class MediaStrUtils {
    public static final int TYPE_STATIC = 1;
    public static final int TYPE_GIF = 2;

    public static int getMediaType(String mediaId) {
        if (!TextUtils.isEmpty(mediaId)) {
            if (MediaIdManager.isEncodedId(mediaId)) {
                try {
                    MediaType type = MediaIdManager.parseMediaId(mediaId).getMediaType();
                    if (type == MediaType.IMAGE_GIF) {
                        return TYPE_GIF;
                    }
                    return TYPE_STATIC;
                } catch (MediaIdEncodingException e) {
                    e.printStackTrace();
                }
                return TYPE_STATIC;
            }
            mediaId = mediaId.toLowerCase();
            if (mediaId.endsWith(".gif")) {
                return TYPE_GIF;
            }
            Uri mUri = Uri.parse(mediaId);
            String filePath = mUri.getLastPathSegment();
            if (filePath != null && filePath.endsWith(".gif")) {
                return TYPE_GIF;
            }
        }
        return TYPE_STATIC;
    }
}
