/*
 * Stand-in for the recorder's native SDK (DingerAudioTools: the device protocol codec, file sync,
 * OTA, ASR stream and audio tools of the recording device; a native library, not served). There is
 * no device and no native codec here: commands to the device are not sent (negative ids), audio
 * files of the device cannot be opened, clips/merges/exports end with an error code. AESEncrypt is
 * done for real (javax.crypto). Only the members the app calls.
 */
package com.android.dingersdk.nativeInterface;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DingerAudioTools {
    /** Magic of a reply to a command sent with SendCmdToDevice (other magics are notifications). */
    public static final int MAGIC_RESP = 0x5A5A;
    /** File type of an offline audio memo in a file-sync body. */
    public static final int FILE_TYPE_OFFLINE_MENO = 2;
    private static final int NOT_SENT = -1;

    private static volatile RecvMsgCallback callback;
    private static volatile String config;

    private DingerAudioTools() {
    }

    public enum AudioClipErrorCode { SUCCESS, NO_NATIVE_SDK, CANCELLED }

    public enum SmartClipCallbackType { PROCESS, FINISH }

    public enum MergeErrorCode {
        SUCCESS(0), NO_NATIVE_SDK(-1);
        public final int value;

        MergeErrorCode(int value) {
            this.value = value;
        }
    }

    public enum ExportErrorCode {
        SUCCESS(0), NO_NATIVE_SDK(-1);
        public final int value;

        ExportErrorCode(int value) {
            this.value = value;
        }
    }

    public interface AudioClipCallback {
        void onResult(AudioClipErrorCode errorCode, String outputPath, long startMs, long endMs);
    }

    public interface SmartClipCallback {
        void onCallback(SmartClipCallbackType type, AudioClipErrorCode errorCode, int progress, String message,
                        long[] knots, long endMs, long startMs, String outputPath);
    }

    public interface ProgressCallback {
        void onProgress(int progress, String message);
    }

    public static int InitConfig(String configJson) {
        config = configJson;
        return 0;
    }

    public static void setChatStreamAsrEnabled(boolean enabled) {
    }

    public static void setChatStreamPcmCallbackEnabled(boolean enabled) {
    }

    public static void RegistMsgCallback(RecvMsgCallback msgCallback) {
        callback = msgCallback;
    }

    public static void UnRegistMsgCallback(RecvMsgCallback msgCallback) {
        if (callback == msgCallback) {
            callback = null;
        }
    }

    /** Bytes from the BLE link: without the native codec nothing is decoded from them. */
    public static int PushBleRecvData(byte[] data, int len) {
        RecvMsgCallback c = callback;
        if (c != null) {
            c.LogCallback("stand-in: " + len + " BLE bytes not decoded (no native SDK)");
        }
        return 0;
    }

    public static int SendCmdToDevice(int cmd, String body) {
        return NOT_SENT;
    }

    public static void notifyEvent(int event, int value) {
    }

    public static String GetSdkVer() {
        return "0";
    }

    /** AES-128/ECB/PKCS5 of data under the MD5 of key; Base64 (no wrap). */
    public static String AESEncrypt(String key, String data) {
        try {
            byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static int SendFileSyncCmd(String fid, int offset, int index, int count) {
        return NOT_SENT;
    }

    public static int StartSendFile(String path) {
        return NOT_SENT;
    }

    public static int OpusConvertToOgg(String fileName) {
        return NOT_SENT;
    }

    public static int StartAsr(String url) {
        return NOT_SENT;
    }

    public static int StopAsr() {
        return 0;
    }

    public static int StartOta(String params) {
        return NOT_SENT;
    }

    public static int StopOta() {
        return 0;
    }

    public static boolean openAudioFile(String path, String secret, AudioFileAttr attr) {
        return false;
    }

    public static int readAudioFrames(AudioFrameBuffer frame) {
        frame.dataLen = 0;
        return 0;
    }

    public static void AudioFileClose() {
    }

    public static void AudioClipWithProgress(AudioClipParam param, AudioClipCallback result) {
        result.onResult(AudioClipErrorCode.NO_NATIVE_SDK, "", param.startMs, param.endMs);
    }

    public static void SmartClipWithProgress(AudioClipParam param, SmartClipCallback result) {
        result.onCallback(SmartClipCallbackType.FINISH, AudioClipErrorCode.NO_NATIVE_SDK, 0, null, null,
                param.endMs, param.startMs, "");
    }

    public static void CancelSmartClip() {
    }

    public static int MergeFilesWithProgress(AudioFileParam[] params, String[] outputPath, ProgressCallback progress) {
        return MergeErrorCode.NO_NATIVE_SDK.value;
    }

    public static boolean CancelMergeFiles() {
        return false;
    }

    public static int ExportAudioWithProgress(AudioFileParam param, String exportType, String[] outputPath,
                                              ProgressCallback progress) {
        return ExportErrorCode.NO_NATIVE_SDK.value;
    }

    public static boolean CancelExportAudio() {
        return false;
    }
}
