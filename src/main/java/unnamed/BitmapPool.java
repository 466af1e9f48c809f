/*
 * Wraps Glide's LruBitmapPool in one shared instance that callers reach through static methods to
 * get, return, trim and clear bitmaps. Every static call except init goes through getInstance, and
 * so does release once an instance exists. getInstance builds a pool of MAX_SIZE_BYTES on first
 * use unless init has set one earlier.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import java.util.Set;

public class BitmapPool {
    /**
     * 4194304 + 2097152 = 6291456 bytes, which is 6 MiB.
     */
    public static final int MAX_SIZE_BYTES = 4194304 + 2097152;
    public static BitmapPool instance;
    public LruBitmapPool pool;

    public BitmapPool(int maxSizeByte) {
        pool = new LruBitmapPool(maxSizeByte);
    }

    public BitmapPool(int maxSizeByte, Set<Bitmap.Config> allowedConfigs) {
        pool = new LruBitmapPool(maxSizeByte, allowedConfigs);
    }

    public static void clearMemory() {
        getInstance().pool.clearMemory();
    }

    public static Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return getInstance().pool.get(width, height, config);
    }

    /**
     * getDirty may hand back a pooled bitmap that still holds its old pixels, so the caller must
     * draw over every pixel it shows.
     */
    public static Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        return getInstance().pool.getDirty(width, height, config);
    }

    public static BitmapPool getInstance() {
        if (instance == null) {
            instance = new BitmapPool(BitmapPool.MAX_SIZE_BYTES);
        }
        return instance;
    }

    /**
     * Replaces the shared instance outright; the previous pool is not cleared here.
     */
    public static void init(int maxSizeByte) {
        instance = new BitmapPool(maxSizeByte);
    }

    public static void init(int maxSizeByte, Set<Bitmap.Config> allowedConfigs) {
        instance = new BitmapPool(maxSizeByte, allowedConfigs);
    }

    public static void put(Bitmap bitmap) {
        getInstance().pool.put(bitmap);
    }

    /**
     * Nulling instance after clearing makes the next static call build a fresh pool of the default
     * size.
     */
    public static void release() {
        if (instance != null) {
            getInstance().pool.clearMemory();
            instance = null;
        }
    }

    public static void trimMemory(int level) {
        getInstance().pool.trimMemory(level);
    }
}
