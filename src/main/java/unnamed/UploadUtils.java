/*
 * Conversion helpers for uploads. parseFileInfo builds an UploadTarget from an "&"-separated
 * string plus optional JSON bytes. toUploadResult and toUploadResultFromRecord turn responses into
 * UploadResult, and buildUploadHeaders turns a result into request headers. The remaining methods
 * serialize or deserialize IDL objects and classify a path or name into a MediaType by its
 * extension, with NORMAL_TXT as the fallback.
 */
package unnamed;

import android.text.TextUtils;

import com.selrovel.idl.MessageWriter;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.file.FileResponseMessage;
import com.selrovel.protocol.file.UploadTarget;
import com.selrovel.protocol.media.MediaType;
import com.selrovel.protocol.file.upload.UploadResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtils {

    public static UploadTarget parseFileInfo(String str, byte[] extra) {
        UploadTarget result = null;
        if (null != str) {
            String[] array = str.split("&");
            // At least two parts are needed. "u1&5" gives uid u1 with no type, "u1&5&3" also sets
            // type 3, and "u1" or "" returns null.
            if (array.length > 1) {
                result = new UploadTarget();
                result.uid = array[0];
                // 只校验第二段是否为数字, 结果不保存
                Integer.parseInt(array[1]);
                // A non-numeric second or third part throws NumberFormatException out of this
                // method, because only the JSON step below is guarded.
                if (array.length > 2) {
                    result.type = Integer.parseInt(array[2]);
                }
            }
        }

        // The JSON is read only when the string produced a target, and the bytes are decoded with
        // the platform default charset.
        if (null != result && null != extra && extra.length > 0) {
            try {
                JSONObject json = new JSONObject(new String(extra));
                // isNull is true for absent keys and for JSON null, so either leaves the field
                // unset. The keys feed differently named setters: uri to app key, hd to bucket,
                // mediaId to host, authMediaId to region and dlpStatus to timeout.
                if (!json.isNull("uri")) {
                    result.setAppKey(json.getString("uri"));
                }
                if (!json.isNull("hd")) {
                    result.setBucket(json.getString("hd"));
                }
                if (!json.isNull("mediaId")) {
                    result.setHost(json.getString("mediaId"));
                }
                if (!json.isNull("authMediaId")) {
                    result.setRegion(json.getString("authMediaId"));
                }
                if (!json.isNull("dlpStatus")) {
                    result.setTimeout(json.optInt("dlpStatus"));
                }
            } catch (JSONException e) {
                // On malformed JSON, fields set before the failure are kept, so the target may be
                // only partly filled.
                return result;
            }
        }
        return result;
    }

    public static UploadResult toUploadResult(UploadTarget response) {
        if (null == response) {
            return null;
        }
        UploadResult result = new UploadResult();
        // mediaId takes the first non-null of host, bucket and app key, which is JSON mediaId,
        // then hd, then uri. If all three are null it stays unassigned.
        if (null != response.getHost()) result.mediaId = response.getHost();
        else if (null != response.getBucket()) result.mediaId = response.getBucket();
        else if (null != response.getAppKey()) result.mediaId = response.getAppKey();
        // Timeout holds the dlpStatus value set in parseFileInfo.
        result.dlpStatus = response.getTimeout();
        if (null != response.getRegion()) result.authMediaId = response.getRegion();

        return result;
    }

    public static UploadResult toUploadResultFromRecord(FileResponseMessage message) {
        if (null == message) {
            return null;
        }
        UploadResult result = new UploadResult();
        // A record maps as requestId to mediaId and errorMessage to authMediaId. A null resultCode
        // becomes dlpStatus 0.
        result.mediaId = message.requestId;
        result.authMediaId = message.errorMessage;
        result.dlpStatus = null == message.resultCode ? 0 : message.resultCode;

        return result;
    }

    public static <T> T parseIdlModel(byte[] data, Class<T> type) {
        Serializer2 decoder = StrategyRegistry.select("p");
        T idlObj = null;
        // Any decoding exception is logged and turns into a null return, so callers must check for
        // null.
        try {
            idlObj = (T) decoder.deserialize(data, type);
        } catch (Exception e) {
            TraceLogger.errorWithThrowable("parse idl model exception", e);
        }
        return idlObj;
    }

    public static String getFileExtension(String path) {
        if (path == null) {
            return null;
        } else {
            int point = path.lastIndexOf(".");
            // Takes the text after the last dot, lowercased in the default locale: "a/B.JPG" gives
            // "jpg", and "file." or "file" gives null. A dot in a directory name counts as well,
            // so "v1.2/file" gives "2/file".
            return point != -1 && point != path.length() - 1 ? path.substring(point + 1).toLowerCase(Locale.getDefault()) : null;
        }
    }

    public static Map<String, String> buildUploadHeaders(UploadResult result) {
        Map<String, String> headers = new HashMap<String, String>();
        if (result == null) {
            return headers;
        } else {
            // up-uri and up-media both carry the media id. A null id is stored as a null header
            // value, which HashMap allows.
            headers.put("up-uri", result.getMediaId());
            headers.put("up-media", result.getMediaId());
            headers.put("up-auth-media", result.getAuthMediaId());
            return headers;
        }
    }

    public static boolean isMediaType(MediaType type) {
        if (type == null) {
            return false;
        } else if (type == MediaType.IMAGE_JPG || type == MediaType.IMAGE_GIF || type == MediaType.IMAGE_PNG || type == MediaType.IMAGE_BMP || type == MediaType.AUDIO_AMR || type == MediaType.AUDIO_MP3 || type == MediaType.VIDEO_MP4) {
            return true;
        } else if (type == MediaType.IMAGE_WEBP || type == MediaType.AUDIO_OPUS || type == MediaType.AUDIO_OGG || type == MediaType.AUDIO_WAV) {
            return true;
        } else if (type == MediaType.VIDEO_AVI || type == MediaType.VIDEO_RMVB || type == MediaType.VIDEO_RM || type == MediaType.VIDEO_MPG || type == MediaType.VIDEO_WMV || type == MediaType.VIDEO_MKV || type == MediaType.VIDEO_VOB) {
            return true;
        } else  {
            return false;
        }
    }


    public static byte[] toMsgPackBytes(IntPayloadDecoder idlObj){
        MessageWriter writer = new MessageWriter();
        try {
            // Any Throwable from writing, errors included, is logged and yields null rather than
            // partial bytes.
            writer.write(idlObj);
        }catch (Throwable e){
            TraceLogger.errorWithThrowable("to msgPack bytes exception",e);
            return null;
        }
        return writer.toByteArray();
    }

    public static String getMimeType(String media) {
        if (null == media) {
            return null;
        }
        return ImageFileUtils.getImageExtension(media);
    }

    public static MediaType getMediaType(String value) {
        try {
            String ext = null;

            ext = getFileExtension(value);
            // ImageFileUtils is consulted only when the path gives no usable extension, such as a
            // name ending in a dot.
            if (TextUtils.isEmpty(ext)) {
                ext = getMimeType(value);
            }

            // A null extension, or one longer than 10 characters, skips matching and ends as
            // NORMAL_TXT.
            if (null != ext && ext.length() <= 10) {

                // The first case-insensitive match in declaration order wins. "jpeg" is checked
                // only afterwards, so it maps to IMAGE_JPG only when no type declares that
                // extension.
                for (MediaType ss : MediaType.values()) {
                    if (ss.getExt().equalsIgnoreCase(ext)) {
                        return ss;
                    }
                }

                if ("jpeg".equalsIgnoreCase(ext)) {
                    return MediaType.IMAGE_JPG;
                }
            }
        } catch (Exception e) {
            // Any exception during lookup is logged and also ends in NORMAL_TXT.
            TraceLogger.errorWithThrowable("UploadTools getMediaType Exception", e);
        }

        return MediaType.NORMAL_TXT;
    }
}
