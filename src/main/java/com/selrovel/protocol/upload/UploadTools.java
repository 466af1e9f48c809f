/*
 * Static helpers around uploads that convert server replies (UpResponse, CommitResponse) into
 * UploadResult and UploadResult into a header map. They also guess a MediaType from a file path
 * and move IDL models to and from bytes. getMediaType tries getFileExtension first, falls back to
 * getFileName, and then scans the MediaType values. parseUpResponse needs a usable header before
 * it reads the body, since a body alone yields null. No fields are shared between calls.
 */
package com.selrovel.protocol.upload;

import android.text.TextUtils;

import com.selrovel.idl.MessageWriter;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.media.MediaType;
import com.selrovel.protocol.upload.model.CommitResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageFileUtils;
import unnamed.IntPayloadDecoder;
import unnamed.Serializer2;
import unnamed.StrategyRegistry;

public class UploadTools {

    //-------------------------------------------------
    // Public functions
    public static Map<String, String> toHeaderMap(UploadResult result) {
        // A null result gives an empty, mutable map instead of null, so callers can add headers
        // without a null check.
        Map<String, String> headers = new HashMap<>();
        if (result == null) {
            return headers;
        }
        // Both "up-uri" and "up-media" take the media id; null ids are stored as null values,
        // which HashMap accepts.
        headers.put("up-uri", result.getMediaId());
        headers.put("up-media", result.getMediaId());
        headers.put("up-auth-media", result.getAuthMediaId());
        return headers;
    }

    public static UploadResult toUploadResult(UpResponse response) {
        if (response == null) {
            return null;
        }
        UploadResult result = new UploadResult();
        // Picks the first non-null id in the order mediaId, hdUri, uri; e.g. mediaId null, hd
        // "h1", uri "u1" gives "h1". If all three are null, the result's mediaId stays null.
        if (response.getMediaId() != null) {
            result.setMediaId(response.getMediaId());
        } else if (response.getHdUri() != null) {
            result.setMediaId(response.getHdUri());
        } else if (response.getUri() != null) {
            result.setMediaId(response.getUri());
        }
        // Copied even when the body had no dlpStatus, in which case it is 0.
        result.setDlpStatus(response.getDlpStatus());
        if (response.getAuthMediaId() != null) {
            result.setAuthMediaId(response.getAuthMediaId());
        }
        return result;
    }

    public static UploadResult fromCommitResponse(CommitResponse response) {
        if (response == null) {
            return null;
        }
        UploadResult result = new UploadResult();
        result.setMediaId(response.mediaId);
        result.setAuthMediaId(response.authMediaId);
        // A null dlpStatus becomes 0, the same default UpResponse gives, and the check keeps
        // unboxing from throwing.
        result.setDlpStatus(response.dlpStatus == null ? 0 : response.dlpStatus);
        return result;
    }

    /**
     * 获取文件后缀
     */
    public static String getFileExtension(String filePath) {
        if (filePath == null) {
            return null;
        }
        // Uses the last dot, so "a.tar.gz" gives "gz"; a path with no dot, or with a trailing dot
        // as in "name.", gives null.
        int p = filePath.lastIndexOf(".");
        if (p == -1 || p == filePath.length() - 1) {
            return null;
        } else {
            // Lowercased with the default locale, e.g. "IMG.PNG" gives "png".
            return filePath.substring(p + 1).toLowerCase(Locale.getDefault());
        }
    }

    public static String getFileName(String filePath) {
        if (filePath == null) {
            return null;
        }
        // getMediaType uses this result as a fallback extension when the path itself has none.
        return ImageFileUtils.getImageExtension(filePath);
    }

    public static MediaType getMediaType(String filePath) {
        try {
            String fileExtension = getFileExtension(filePath);
            // TextUtils.isEmpty treats both null and "" as empty, so the fallback runs for any
            // path without a usable extension.
            if (TextUtils.isEmpty(fileExtension)) {
                fileExtension = getFileName(filePath);
            }
            // Extensions longer than 10 characters skip the lookup and end at NORMAL_TXT.
            if (fileExtension != null && fileExtension.length() <= 10) {
                MediaType[] types = MediaType.values();
                for (MediaType mediaType : types) {
                    // The first enum value in declaration order whose extension matches, ignoring
                    // case, is returned.
                    if (mediaType.getExt().equalsIgnoreCase(fileExtension)) {
                        return mediaType;
                    }
                }
                // Checked only after the scan finds no match, so "jpeg" still maps to IMAGE_JPG.
                if ("jpeg".equalsIgnoreCase(fileExtension)) {
                    return MediaType.IMAGE_JPG;
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup is logged and NORMAL_TXT is returned, so the method
            // never returns null.
            TraceLogger.errorWithThrowable("UploadTools getMediaType Exception", e);
        }
        return MediaType.NORMAL_TXT;
    }

    public static boolean isMediaFile(MediaType mediaType) {
        // A null type counts as not media instead of failing.
        if (mediaType == null) {
            return false;
        }
        return mediaType == MediaType.IMAGE_JPG || mediaType == MediaType.IMAGE_GIF || mediaType == MediaType.IMAGE_PNG || mediaType == MediaType.IMAGE_BMP
                || mediaType == MediaType.AUDIO_AMR || mediaType == MediaType.AUDIO_MP3 || mediaType == MediaType.VIDEO_MP4
                || mediaType == MediaType.IMAGE_WEBP
                || mediaType == MediaType.AUDIO_OPUS || mediaType == MediaType.AUDIO_OGG
                || mediaType == MediaType.AUDIO_WAV || mediaType == MediaType.VIDEO_AVI
                || mediaType == MediaType.VIDEO_RMVB || mediaType == MediaType.VIDEO_RM
                || mediaType == MediaType.VIDEO_MPG || mediaType == MediaType.VIDEO_WMV
                || mediaType == MediaType.VIDEO_MKV || mediaType == MediaType.VIDEO_VOB;
    }

    public static UpResponse parseUpResponse(String xUpRes, byte[] bodyBytes) {
        UpResponse upResponse = null;
        if (xUpRes != null) {
            // The header has the form uploadId&partCount[&partIndex]; e.g. "abc&4&2" gives
            // uploadId "abc", partCount 4 and partIndex 2. Fewer than two segments leaves the
            // result null. A non-numeric count makes Integer.parseInt throw NumberFormatException,
            // which this method does not catch.
            String[] hSegs = xUpRes.split("&");
            if (hSegs.length > 1) {
                upResponse = new UpResponse();
                upResponse.setUploadId(hSegs[0]);
                upResponse.setPartCount(Integer.parseInt(hSegs[1]));
                if (hSegs.length > 2) {
                    upResponse.setPartIndex(Integer.parseInt(hSegs[2]));
                }
            }
        }

        // The body is read only when the header produced an object, so a valid body with a missing
        // header still returns null.
        if (upResponse != null && bodyBytes != null && bodyBytes.length > 0) {
            // A malformed body is swallowed, and the header-only object keeps whichever keys were
            // set before the failure.
            try {
                // Bytes are decoded with the platform default charset; each key is copied only
                // when it is present and non-null.
                JSONObject jso = new JSONObject(new String(bodyBytes));
                if (!jso.isNull("uri")) {
                    upResponse.setUri(jso.getString("uri"));
                }
                if (!jso.isNull("hd")) {
                    upResponse.setHdUri(jso.getString("hd"));
                }
                if (!jso.isNull("mediaId")) {
                    upResponse.setMediaId(jso.getString("mediaId"));
                }
                if (!jso.isNull("authMediaId")) {
                    upResponse.setAuthMediaId(jso.getString("authMediaId"));
                }
                if (!jso.isNull("dlpStatus")) {
                    // optInt gives 0 for a value that is not a number instead of throwing.
                    upResponse.setDlpStatus(jso.optInt("dlpStatus"));
                }
            } catch (JSONException e) {
                // ignore
            }
        }

        return upResponse;
    }

    /**
     * A write failure is logged and gives null, so callers get no partial bytes.
     */
    public static byte[] toMsgPackBytes(IntPayloadDecoder params) {
        MessageWriter msgWriter = new MessageWriter();
        try {
            msgWriter.write(params);
        } catch (Throwable exp) {
            TraceLogger.errorWithThrowable("to msgPack bytes exception", exp);
            return null;
        }
        return msgWriter.toByteArray();
    }

    public static <T> T parseIdlModel(byte[] bytes, Class<T> clazz) {
        // The serializer is looked up by its registry key on every call.
        Serializer2 serializer = StrategyRegistry.select("p");
        T model = null;
        try {
            // The cast is unchecked and erased at runtime, so a mismatched type surfaces later as
            // a ClassCastException in the caller, not here.
            model = (T) serializer.deserialize(bytes, clazz);
        } catch (Exception exp) {
            TraceLogger.errorWithThrowable("parse idl model exception", exp);
        }
        // Null when deserialization throws; the exception is logged, not rethrown.
        return model;
    }

}
