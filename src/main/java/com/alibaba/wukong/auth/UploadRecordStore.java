package com.alibaba.wukong.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import unnamed.AuthServiceWrapper;

/**
 * The uploader's records, kept across runs by file key: the finished upload's media record
 * (mediaId/authMediaId/md5 JSON, which lets the same file be matched instead of sent again) and
 * the resume info of an unfinished one (the UploaderExtra JSON). Without a context nothing is
 * kept and every lookup answers null.
 */
public class UploadRecordStore {
    private static final String PREFS = "wk_upload_records";
    private static final String MEDIA = "media_";
    private static final String PROGRESS = "progress_";

    public static class Holder {
        public static final UploadRecordStore INSTANCE = new UploadRecordStore();

        public static UploadRecordStore getInstance() {
            return INSTANCE;
        }
    }

    private SharedPreferences prefs() {
        Context context = AuthServiceWrapper.SingletonHolder.INSTANCE.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String get(String name) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(name, null);
    }

    private void put(String name, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(name, value).apply();
        }
    }

    private void remove(String name) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(name).apply();
        }
    }

    public void saveRecord(String key, String record) {
        put(MEDIA + key, record);
    }

    public String getMediaRecord(String key) {
        return get(MEDIA + key);
    }

    public void removeMediaRecord(String key) {
        remove(MEDIA + key);
    }

    public void saveProgress(String key, String uploadInfo) {
        put(PROGRESS + key, uploadInfo);
    }

    public String getUploadInfo(String key) {
        return get(PROGRESS + key);
    }

    /** Drops the resume info of key (its upload finished or can no longer be resumed). */
    public void removeRecord(String key) {
        remove(PROGRESS + key);
    }

    /**
     * The key of one file's content for one account/auth/version (appId): MD5 over its path, size,
     * modification time and appId; null without a file.
     */
    public String getFileKey(File file, String appId) {
        if (file == null) {
            return null;
        }
        String text = file.getAbsolutePath() + "|" + file.length() + "|" + file.lastModified() + "|" + appId;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
