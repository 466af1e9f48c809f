/*
 * Loads image files into ImageViews through an LRU cache sized in bytes, with one background task
 * per path. loadBitmap sets a cached bitmap at once. On a miss, it records the view under its path
 * in viewKeys and pendingViews, then starts a BitmapLoadTask unless loadingKeys shows one already
 * running. The task decodes, scales and caches the image in the background. Back on the main
 * thread, it gives the result to each live view still bound to that path and removes the key from
 * the loading set. Views are held through weak references, so a discarded view is not kept alive
 * while a load runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.taobao.taopai.business.util.MediaUtil;
import com.taobao.taopai.business.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageLoader3 {
    public class BitmapLoadTask extends AsyncTask<LoadRequest, Void, Bitmap> {
        /**
         * Kept so onPostExecute knows which key it served. tooLarge records an OutOfMemoryError
         * during decoding.
         */
        public LoadRequest request;
        public boolean tooLarge;

        public BitmapLoadTask() {
            super();
            this.tooLarge = false;
        }

        @Override  // android.os.AsyncTask
        public Bitmap doInBackground(LoadRequest... requests) {
            Bitmap bitmap;
            this.request = requests[0];
            String path = this.request.path;
            String key = this.request.key;
            try {
                // Decodes at full size. An OutOfMemoryError is caught, so an oversized file yields
                // null plus the flag instead of propagating the error.
                bitmap = BitmapFactory.decodeFile(path);
            }
            catch(OutOfMemoryError error) {
                this.tooLarge = true;
                return null;
            }
            if(bitmap != null) {
                // Scaled by MediaUtil.scaleBitmap with 320 before being cached, so the cache holds
                // the scaled copy rather than the decoded one.
                bitmap = MediaUtil.scaleBitmap(bitmap, 320);
                bitmapCache.put(key, bitmap);
            }
            return bitmap;
        }

        @Override  // android.os.AsyncTask
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The toast appears only for the out-of-memory case, and only if the requesting view
            // is still alive. A plain null decode shows nothing.
            if(bitmap == null && this.tooLarge) {
                View view = this.request.viewRef.get();
                if(view != null) {
                    Context context = view.getContext();
                    if(context != null) {
                        ToastUtil.showToast(context, "\u56FE\u7247\u592A\u5927\u4E86\uFF0C\u5185\u5B58\u7206\u6389\u4E86~\u8BD5\u8BD5\u975E\u539F\u56FE\u52A0\u8F7D\u54E6~");
                    }
                }
            }
            String key = this.request.key;
            // Counts live waiting views, pruning collected ones. Removing the key from loadingKeys
            // lets a later loadBitmap start a fresh load for it.
            int waitingCount = ImageLoader3.this.cancelRequests(key);
            ImageLoader3.this.loadingKeys.remove(key);
            // With no bitmap and no live waiters there is nothing to deliver. If decoding failed
            // but views are waiting, they receive null, which clears their image.
            if(waitingCount > 0 || bitmap != null) {
                ArrayList<ImageView> views = ImageLoader3.this.collectViews(key);
                if(views.size() == 0) {
                    return;
                }
                for(ImageView imageView : views) {
                    String viewKey = ImageLoader3.this.viewKeys.get(imageView);
                    // only views still bound to this key receive the bitmap
                    if(viewKey != null && viewKey.equals(key)) {
                        if(imageView != null) {
                            boolean apply = true;
                            try {
                                // A Boolean FALSE tag suppresses the update. A missing tag makes
                                // unboxing throw, and a non-Boolean tag fails the cast; both are
                                // caught, so such views do get the bitmap.
                                apply = (Boolean)imageView.getTag();
                            }
                            catch(Exception ignored) {
                            }
                            if(apply) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                        // Dropping the binding means later results for this key skip the view.
                        ImageLoader3.this.viewKeys.remove(imageView);
                    }
                }
                views.clear();
            }
            // Delivery for this key is finished; a new loadBitmap call builds a fresh waiter set.
            ImageLoader3.this.pendingViews.remove(key);
        }
    }

    public class BitmapLruCache extends LruCache<String, Bitmap> {
        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public int sizeOf(String key, Bitmap bitmap) {
            // Each entry's size is its byte count, so cacheSize is a limit in bytes.
            return bitmap.getByteCount();
        }
    }

    /**
     * Creates the singleton when the holder class is first initialised, which the JVM does once
     * even under concurrent access.
     */
    public static class InstanceHolder {
        public static ImageLoader3 instance;

        static {
            InstanceHolder.instance = new ImageLoader3();
        }

        public static ImageLoader3 getInstance() {
            return InstanceHolder.instance;
        }
    }

    public class LoadRequest {
        public String path;
        public String key;
        public WeakReference<ImageView> viewRef;
    }

    public BitmapLruCache bitmapCache;
    public int cacheSize;
    public HashSet<String> loadingKeys;
    /**
     * Views waiting per path, held through weak references.
     */
    public HashMap<String, HashSet<WeakReference<ImageView>>> pendingViews;
    public LinkedBlockingQueue<Runnable> taskQueue;
    /**
     * The latest path requested for each view, with weak keys. Results for an older path skip a
     * view that has since been bound to another path.
     */
    public WeakHashMap<ImageView, String> viewKeys;

    public ImageLoader3() {
        // 0xA00000 is 10,485,760 bytes (10 MiB). For example, a 320×240 ARGB_8888 bitmap counts
        // 307,200 bytes, so about 34 of them fit.
        this.cacheSize = 0xA00000;
        this.viewKeys = new WeakHashMap<>();
        this.pendingViews = new HashMap<>();
        this.taskQueue = new LinkedBlockingQueue<>();
        this.loadingKeys = new HashSet<>();
        this.bitmapCache = new BitmapLruCache(this.cacheSize);
    }

    public void clearAll() {
        this.viewKeys.clear();
        this.pendingViews.clear();
        this.taskQueue.clear();
        this.bitmapCache.evictAll();
    }

    public void reset() {
        this.clearAll();
    }

    /**
     * Only the count is used and the list is discarded; the other effect is the pruning done
     * inside collectViews.
     */
    public final int cancelRequests(String key) {
        ArrayList<ImageView> views = this.collectViews(key);
        int count = views.size();
        views.clear();
        return count;
    }

    /**
     * Returns strong references to live views and removes cleared references from the stored set
     * as it goes.
     */
    public final ArrayList<ImageView> collectViews(String key) {
        ArrayList<ImageView> views = new ArrayList<>();
        HashSet<WeakReference<ImageView>> refs = this.pendingViews.get(key);
        if(refs != null) {
            Iterator<WeakReference<ImageView>> iterator = refs.iterator();
            while(iterator.hasNext()) {
                WeakReference<ImageView> ref = iterator.next();
                if(ref.get() != null) {
                    views.add(ref.get());
                }
                else {
                    iterator.remove();
                }
            }
        }
        return views;
    }

    public static ImageLoader3 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns true only when the bitmap came from the cache and was set synchronously. False means
     * the view is filled later, if at all. The path serves as both the cache key and the file to
     * decode.
     */
    public boolean loadBitmap(String path, ImageView imageView) {
        Bitmap bitmap = this.bitmapCache.get(path);
        if(bitmap == null) {
            WeakReference<ImageView> viewRef = new WeakReference<>(imageView);
            this.viewKeys.put(imageView, path);
            HashSet<WeakReference<ImageView>> refs = this.pendingViews.get(path);
            if(refs == null) {
                refs = new HashSet<>();
                this.pendingViews.put(path, refs);
            }
            refs.add(viewRef);
            // A task for this path is already running; this view simply joins its waiters.
            if(this.loadingKeys.contains(path)) {
                return false;
            }
            this.loadingKeys.add(path);
            LoadRequest request = new LoadRequest();
            request.viewRef = viewRef;
            request.path = path;
            request.key = path;
            LoadRequest[] requests = {request};
            new BitmapLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requests);
            return false;
        }
        // Removing the binding makes any in-flight load for a previous path skip this view.
        this.viewKeys.remove(imageView);
        imageView.setImageBitmap(bitmap);
        return true;
    }
}
