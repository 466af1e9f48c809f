package com.alibaba.android.dingtalkbase.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.selrovel.protocol.media.AuthType;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.MediaIdInfo;

public final class MediaIdUtils {
    public static final String MEDIA_ID_PREFIX = "mediaId://";

    /**
     * Checks the encoding first so only encoded IDs reach the parser; an encoding error also gives
     * null.
     */
    public static MediaIdInfo parseMediaId(String mediaId) {
        if (!MediaIdManager.isEncodedId(mediaId)) {
            return null;
        }
        try {
            return MediaIdManager.parseMediaId(mediaId);
        } catch (MediaIdEncodingException e) {
            return null;
        }
    }

    /**
     * True only for an http or https URL whose path holds a media ID that parses, has media type
     * value 2 and uses strict authentication. Scheme case is ignored, and any failure gives false.
     */
    public static boolean isStrictAuthMediaUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
                    if ("http".equals(uri.getScheme().toLowerCase()) || "https".equals(uri.getScheme().toLowerCase())) {
                        String originMediaId = MediaIdManager.extractMediaId(uri.getPath());
                        if (!TextUtils.isEmpty(originMediaId)) {
                            MediaIdInfo mediaIdInfo = MediaIdManager.parseMediaId(originMediaId);
                            if (mediaIdInfo != null
                                    && mediaIdInfo.getMediaType().getValue() == 2
                                    && mediaIdInfo.getAuthType() == AuthType.STRICT_AUTH.getValue()) {
                                return true;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Accepts a bare encoded ID first. Otherwise only an http or https URL whose path yields a
     * parseable ID counts.
     */
    public static boolean isMediaIdOrUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (MediaIdManager.isEncodedId(url)) {
            return true;
        }

        try {
            Uri uri = Uri.parse(url);
            if (uri != null && !TextUtils.isEmpty(uri.getScheme())) {
                if ("http".equals(uri.getScheme().toLowerCase()) || "https".equals(uri.getScheme().toLowerCase())) {
                    String originMediaId = MediaIdManager.extractMediaId(uri.getPath());
                    if (!TextUtils.isEmpty(originMediaId)) {
                        if (MediaIdManager.parseMediaId(originMediaId) != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the decoded value when decoding succeeds and the input itself otherwise, so null
     * input gives null.
     */
    public static String resolveMediaId(String mediaId) {
        try {
            if (MediaIdManager.isEncodedId(mediaId)) {
                return MediaIdManager.decodeWithOptions(mediaId, null, false);
            } else if (!TextUtils.isEmpty(mediaId) && mediaId.startsWith(MEDIA_ID_PREFIX)) {
                String[] strings = mediaId.split("//");
                if (strings.length > 1) {
                    String id = strings[1];
                    if (MediaIdManager.isEncodedId(id)) {
                        return MediaIdManager.decodeWithOptions(id, null, false);
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return mediaId;
    }
}
