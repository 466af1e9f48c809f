/*
 * Static helpers for audio playback and recording: deciding whether a URL is local, choosing the
 * recording input source, and mapping a URL between the .amr and .ogg forms. getAudioSource calls
 * isMicBlacklist first, which matches a device key built from the lowercased manufacturer and the
 * model against a built-in list and a comma-separated list from DoraemonSwitch. parseToCustomUrl
 * classifies the URL with parseCustomMediaType and, when the target type differs, swaps the
 * extension using parseToFileName.
 */
package com.alibaba.doraemon.impl.audio;

import android.content.ContentResolver;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.audio.AudioMagicianEx;
import com.alibaba.doraemon.audio.opus.Utils;
import com.alibaba.doraemon.utils.StringUtils;

import java.util.Arrays;

import unnamed.StringUtils4;

public class AudioMagicianHelper {
    /**
     * A URL with no scheme, a file scheme or a content scheme counts as local, so a bare path such
     * as "/sdcard/a.amr" is local.
     */
    public static boolean isLocalFile(String url) {
        String scheme = Uri.parse(url).getScheme();
        return TextUtils.isEmpty(scheme) || scheme.compareTo(ContentResolver.SCHEME_FILE) == 0 || scheme.compareTo(ContentResolver.SCHEME_CONTENT) == 0;
    }

    /**
     * 麦克风黑名单是指需要过滤语音数据的设备列表（格式：manufacturer_model, 其中manufacturer是小写）
     */
    private static String[] sMicBlacklist = new String[]{};

    /**
     * A blacklisted device always gets VOICE_COMMUNICATION. Otherwise only VOICE_COMMUNICATION,
     * VOICE_CALL or CAMCORDER from the switch pass through, and any other value becomes MIC.
     */
    public static int getAudioSource() {
        if (isMicBlacklist()) {
            return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }

        final int audioSource = DoraemonSwitch.getRecordingAudioSource();
        // 返回相应的语音录音器输入源，默认是MediaRecorder.AudioSource.MIC
        switch (audioSource) {
            case MediaRecorder.AudioSource.VOICE_COMMUNICATION:
                return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            case MediaRecorder.AudioSource.VOICE_CALL:
                return MediaRecorder.AudioSource.VOICE_CALL;
            case MediaRecorder.AudioSource.CAMCORDER:
                return MediaRecorder.AudioSource.CAMCORDER;
            default:
                return MediaRecorder.AudioSource.MIC;
        }
    }

    /**
     * Builds the key as lowercased manufacturer, "_", then the model with its case kept, e.g.
     * "maker_M1". An empty manufacturer gives "UNKNOWN_" followed by the model.
     */
    private static boolean isMicBlacklist() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = "UNKNOWN";
        } else {
            manufacturer = manufacturer.toLowerCase();
        }
        final String manufacturer_model = StringUtils.getAppendString(manufacturer, "_", Build.MODEL);
        if (Arrays.asList(sMicBlacklist).contains(manufacturer_model)) {
            return true;
        }

        final String preferenceListString = DoraemonSwitch.audioSourceMicBlacklist();
        if (!TextUtils.isEmpty(preferenceListString)) {
            // Entries are compared whole and untrimmed, so the list "a_b, c_d" matches "a_b" and "
            // c_d" but not "c_d".
            final String[] preferenceList = preferenceListString.split(",");
            if (preferenceList != null) {
                return Arrays.asList(preferenceList).contains(manufacturer_model);
            }
        }

        return false;
    }

    public static boolean isUnSupportResetUrlFileType(String url) {
        final String extension = Utils.getExtention(url);
        // Returns true only when the extension equals "file" exactly, case-sensitively.
        return "file".equals(extension);
    }

    public static AudioMagicianEx.CustomMediaType parseCustomMediaType(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final String extension = Utils.getExtention(url);
        return parseToCustomMediaTypeByDefault(url, extension);
    }

    private static AudioMagicianEx.CustomMediaType parseToCustomMediaTypeByDefault(final String url, final String extension) {
        // Only "ogg", in any letter case, maps to OPUS_OGG; every other extension, including none,
        // is COMMON.
        if ("ogg".equalsIgnoreCase(extension)) {
            return AudioMagicianEx.CustomMediaType.OPUS_OGG;
        }
        return AudioMagicianEx.CustomMediaType.COMMON;
    }

    public static String parseToCustomUrl(String url, AudioMagicianEx.CustomMediaType targetCustomMediaType) {
        AudioMagicianEx.CustomMediaType customMediaType = parseCustomMediaType(url);
        if (customMediaType == null || targetCustomMediaType == null) {
            return null;
        }
        // A URL that is already the target type comes back unchanged. Otherwise the extension is
        // swapped, e.g. "voice.amr" with target OPUS_OGG becomes "voice.ogg", and "clip.OGG" with
        // target COMMON becomes "clip.amr".
        if (customMediaType == targetCustomMediaType) {
            return url;
        } else {
            return convertToNormalByDefault(targetCustomMediaType, url);
        }
    }

    private static String convertToNormalByDefault(final AudioMagicianEx.CustomMediaType targetCustomMediaType, final String url) {
        String fileName = parseToFileName(url);
        if (targetCustomMediaType == AudioMagicianEx.CustomMediaType.OPUS_OGG) {
            fileName = StringUtils4.concat(fileName, ".ogg");
        } else {
            // 默认为AudioMagicianEx.CustomMediaType.COMMON
            fileName = StringUtils4.concat(fileName, ".amr");
        }
        return fileName;
    }

    public static String parseToFileName(String fileOrPath) {
        if (TextUtils.isEmpty(fileOrPath)) {
            return "";
        }
        int last = fileOrPath.lastIndexOf('.');
        // No dot, or a dot only at index 0, gives "". So "voice" converted to OPUS_OGG becomes
        // just ".ogg".
        if (last <= 0) {
            return "";
        }
        return fileOrPath.substring(0, last);
    }
}
