package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;

import com.google.gson.stream.JsonReader;
import unnamed.Preconditions2;
import unnamed.CacheResultCallback;
import unnamed.ServiceLocator3;

/**
 * Caches values as Java-serialized files in the app cache directory. The file name is key followed
 * by cacheVersion, and the write methods store an expiry timestamp in preferences under that same
 * name.
 */
public class SerializableUtils {
    public static final String TAG = "SerializableUtils";

    /**
     * asynchronous read Object
     *
     * @param context   context
     * @param key       file key
     * @param callback  callback
     */
    public static void readObjectTyped(Context context, String key, Long cacheVersion, Class type, final CacheResultCallback callback){
        // Runs on a Doraemon worker thread. A non-null callback is required, because
        // ReadObjectTask throws on null. A null type reads the stored object as is; otherwise the
        // stored String is parsed as JSON into type.
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.start(new ReadObjectTask(context, key, cacheVersion, type, callback));
    }

    /**
     * asynchronous read Object
     *
     * @param context   context
     * @param key       file key
     * @param callback  callback
     */
    public static void readObjectAsync(Context context, String key, Long cacheVersion, final CacheResultCallback callback){
        // A null type selects the raw readObject path in ReadObjectTask.
        readObjectTyped(context, key, cacheVersion, null, callback);
    }

    /**
     * asynchronous save String, default duration is 0.
     *
     * @param context   context
     * @param object    object string
     * @param key       file key
     */
    public static void saveString(Context context, String object, String key, Long cacheVersion){
        // No callback is passed, so a failed write goes unreported.
        saveStringAsync(context, object, key, cacheVersion, null);
    }

    /**
     * asynchronous save String
     *
     * @param context   context
     * @param object    object string
     * @param duration  cache duration in milliseconds
     * @param key       file key
     * @param callback  callback
     */
    public static void saveStringWithExpiry(Context context, String object, String key, Long cacheVersion, long duration, final CacheResultCallback callback){
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        // The string goes through SaveObjectTask and writeObjectCache like any other object, so
        // readJsonObject can later cast it back to String.
        thread.start(new SaveObjectTask(context, object, key, cacheVersion, duration, callback));
    }

    /**
     * asynchronous save String
     *
     * @param context   context
     * @param object    object string
     * @param key       file key
     * @param callback  callback
     */
    public static void saveStringAsync(Context context, String object, String key, Long cacheVersion, final CacheResultCallback callback){
        // A duration of 0 makes the stored expiry equal to the moment of writing.
        saveStringWithExpiry(context, object, key, cacheVersion, 0, callback);
    }

    /**
     * asynchronous save Object, default duration is 0.
     *
     * @param context   context
     * @param object    object
     * @param key       file key
     */
    public static void saveObject(Context context, Object object, String key, Long cacheVersion){
        saveObjectAsync(context, object, key, cacheVersion, null);
    }

    /**
     * asynchronous save object
     *
     * @param context   context
     * @param object    object
     * @param duration  cache duration in milliseconds
     * @param key       file key
     * @param callback  callback
     */
    public static void saveObjectWithExpiry(Context context, Object object, String key, Long cacheVersion, long duration, final CacheResultCallback callback){
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.start(new SaveObjectTask(context, object, key, cacheVersion, duration, callback));
    }

    /**
     * asynchronous save object
     *
     * @param context   context
     * @param object    object
     * @param key       file key
     * @param callback  callback
     */
    public static void saveObjectAsync(Context context, Object object, String key, Long cacheVersion, final CacheResultCallback callback){
        saveObjectWithExpiry(context, object, key, cacheVersion, 0, callback);
    }

    /**
     * Ignores null and swallows only IOException; other exceptions from close() still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }

    public static boolean deleteCacheFile(Context context, String key, Long version) {
        try{
            // A null version is appended as the text "null". Key "user" with version 3 gives the
            // file "user3".
            String filePath = context.getCacheDir().getAbsolutePath() + File.separator + key + version;
            File file = new File(filePath);
            // The result of delete() is ignored, so true is returned even when no file existed.
            // False comes only from an exception while building the path.
            file.delete();
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Returns null on any failure, including a missing or unreadable file. A stored null also
     * comes back as null, so callers cannot tell the two apart.
     */
    public static Object readObject(Context context, String key, Long cacheVersion) {
        FileInputStream fis = null;
        ObjectInputStream oos = null;
        try {
            String filePath = context.getCacheDir().getAbsolutePath() + File.separator + key + cacheVersion;
            fis = new FileInputStream(filePath);
            oos = new ObjectInputStream(fis);
            return oos.readObject();
        } catch (Exception e) {
        } finally {
            // Runs on every path, so the streams are closed even when the header or readObject
            // throws.
            closeQuietly(oos);
            closeQuietly(fis);
        }

        return null;
    }

    public static <T> T readJsonObject(Context context, String key, Long cacheVersion, Class<T> type) {
        FileInputStream fis = null;
        ObjectInputStream oos = null;
        try {
            String filePath = context.getCacheDir().getAbsolutePath() + File.separator + key + cacheVersion;
            fis = new FileInputStream(filePath);
            oos = new ObjectInputStream(fis);
            // The file must hold a String, as written by the string save methods. Any other stored
            // type fails the cast, and the method returns null.
            String jsonStr = (String) oos.readObject();

            JsonReader in = new JsonReader(new StringReader(jsonStr));
            in.setLenient(true);
            return GsonProxy.readValueWithGson(ServiceLocator3.getInstance().getDDContext().getGson(), in, type);
        } catch (Exception e) {
        } finally {
            closeQuietly(oos);
            closeQuietly(fis);
        }

        return null;
    }

    /**
     * write String Cache
     *
     * @param context   context
     * @param object    cache object string
     * @param duration  cache duration in milliseconds
     * @param key       filename prefix
     * @return          Whether the cache was saved successfully
     */
    public static boolean writeStringCache(Context context, String object, String key, Long cacheVersion, long duration) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            String filePath = context.getCacheDir().getAbsolutePath() + File.separator + key + cacheVersion;
            // FileOutputStream truncates an existing file, so the previous value is replaced even
            // if this write then fails.
            fos = new FileOutputStream(filePath);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);

            // The expiry is absolute. For example, writing at 1,000,000 ms with a duration of
            // 60,000 stores 1,060,000.
            long expiryTimestamp = System.currentTimeMillis() + duration;
            // The preference key is the same string as the file name, which ties the expiry to
            // this file. It is stored only after writeObject succeeded.
            PreferenceUtils.setLong(context, key + cacheVersion, expiryTimestamp);
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(oos);
            closeQuietly(fos);
        }

        // Close errors are swallowed by closeQuietly, so true means the write calls did not throw.
        return true;
    }

    /**
     * write Object Cache
     *
     * @param context   context
     * @param object    cache object
     * @param duration  cache duration in milliseconds
     * @param key       filename prefix
     * @return          Whether the cache was saved successfully
     */
    public static boolean writeObjectCache(Context context, Object object, String key, Long cacheVersion, long duration) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            String filePath = context.getCacheDir().getAbsolutePath() + File.separator + key + cacheVersion;

            fos = new FileOutputStream(filePath);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            // Same expiry rule as writeStringCache: the current time plus duration, stored under
            // the file name.
            long expiryTimestamp = System.currentTimeMillis() + duration;
            PreferenceUtils.setLong(context, key + cacheVersion, expiryTimestamp);
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(oos);
            closeQuietly(fos);
        }

        return true;
    }

    /**
     * Reads one cache entry off the caller's thread and reports through callback. A null result is
     * reported as onFailed.
     */
    public static class ReadObjectTask implements Runnable{
        public String key;
        public Context context;
        public Long suffix;
        public CacheResultCallback callback;
        public Class type;

        public ReadObjectTask(Context context, String key, Long suffix, Class type, CacheResultCallback callback){
            this.key = key;
            this.context = context;
            this.suffix = suffix;
            this.callback = callback;
            if (callback == null){
                // The explicit throw makes construction fail even if Preconditions2.fail returns
                // normally.
                Preconditions2.fail("Read Object Task Need a Callback!");
                throw new NullPointerException();
            }
            this.type = type;
        }

        public ReadObjectTask(Context context, String key, Long suffix, CacheResultCallback callback){
            this(context, key, suffix, null, callback);
        }

        @Override
        public void run() {
            Object object = null;
            if (type != null){
                object = SerializableUtils.readJsonObject(context, key, suffix, type);
            } else {
                object = SerializableUtils.readObject(context, key, suffix);
            }
            // Always true after the constructor check, unless the public field is reassigned
            // later.
            if(callback != null){
                if(object == null){
                    callback.onFailed();
                } else {
                    callback.onComplete(object);
                }
            }
        }
    }

    /**
     * Writes one value through writeObjectCache. expiryMillis is a duration added to the current
     * time, not an absolute time. callback may be null.
     */
    public static class SaveObjectTask implements Runnable{
        public String key;
        public Object value;
        public Context context;
        public Long suffix;
        public CacheResultCallback callback;
        public long expiryMillis;

        public SaveObjectTask(Context context, Object value, String key, Long suffix, long expiryMillis, CacheResultCallback callback){
            this.key = key;
            this.value = value;
            this.context = context;
            this.suffix = suffix;
            this.callback = callback;
            this.expiryMillis = expiryMillis;
        }

        @Override
        public void run() {
            boolean succ = SerializableUtils.writeObjectCache(context, value, key, suffix, expiryMillis);
            if(callback != null){
                if(succ){
                    // A successful save reports null as its result.
                    callback.onComplete(null);
                } else {
                    callback.onFailed();
                }
            }
        }
    }
}
