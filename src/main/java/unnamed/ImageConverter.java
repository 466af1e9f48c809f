/*
 * Converts image files into a chosen Bitmap.CompressFormat on one background worker and caches
 * each finished result by source path plus format. enqueue answers a cached key at once with a
 * COMPLETED event; otherwise it queues a ConvertedObject and starts drainTask if no worker is
 * running. drainQueue then polls the shared queue until it is empty or cancelled, posting START
 * and then COMPLETED or FAIL for each item. queueLock guards the queue together with the running
 * flag.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.selrovel.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.convert.ConvertEventType;
import com.alibaba.selrovel.photokit.convert.ConvertedObject;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.selrovel.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageConverter {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * converter.
     */
    public static volatile ImageConverter instance;
    /**
     * Static, but each construction replaces it and convertedCache with new empty instances.
     */
    public static LinkedBlockingQueue<ConvertedObject> pendingQueue;
    public static Map<String, ConvertedObject> convertedCache;
    public final String workerName = "converter";
    public final String traceTag = "converter";
    public final String logTag = "converter";
    /**
     * Set by cancel and cleared by every later enqueue; drainQueue checks it under queueLock
     * before taking each item.
     */
    public volatile boolean cancelled;
    /**
     * True from the moment enqueue schedules a worker until drainQueue exits, so at most one drain
     * is scheduled at a time.
     */
    public volatile boolean running;
    public final Object queueLock = new Object();

    public static ImageConverter getInstance() {
        if (instance == null) {
            synchronized (ImageConverter.class) {
                if (instance == null) {
                    instance = new ImageConverter();
                }
            }
        }
        return instance;
    }

    public ImageConverter() {
        pendingQueue = new LinkedBlockingQueue<>();
        convertedCache = new ConcurrentHashMap<>();
    }

    public void enqueue(String path, Bitmap.CompressFormat format) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The key is built from the path and the format, so the same file asked for in two formats
        // is cached twice.
        String cacheKey = buildCacheKey(path, format);
        ConvertedObject cachedObject = convertedCache.get(cacheKey);
        if (cachedObject != null) {
            postEvent(cachedObject, ConvertEventType.COMPLETED);
            return;
        }
        ConvertedObject convertedObject = new ConvertedObject();
        convertedObject.a = path;
        convertedObject.c = FileUtil.Q(path);
        convertedObject.b = FileUtil.C(path);
        convertedObject.e = format;
        convertedObject.g = cacheKey;
        synchronized (queueLock) {
            // Duplicates are judged by ConvertedObject equality; a matching item that is already
            // waiting is not queued again.
            if (pendingQueue.contains(convertedObject)) {
                return;
            }
            pendingQueue.offer(convertedObject);
        }
        // Clearing the flag here lets a new request run after an earlier cancel.
        cancelled = false;
        synchronized (queueLock) {
            // running is set true under the lock before the worker starts, so a concurrent enqueue
            // cannot schedule a second worker.
            if (!running && !pendingQueue.isEmpty()) {
                running = true;
                // The worker is started with the "converter" name, 1 and HIGH priority through the
                // object that AndTools.d returns.
                AndTools.d(workerName, 1, Priority.HIGH).start(drainTask);
            }
        }
    }

    public final File convertImage(ConvertedObject object) {
        File result = null;
        // Returns null when the object is null or when f() is empty.
        if (object == null || TextUtils.isEmpty(object.f())) {
            return result;
        }
        try {
            int degree = ImageUtils.t(new File(object.g()));
            BitmapsFactory.Options options = new BitmapsFactory.Options();
            // The value from ImageUtils.t for the source file is placed in options.d before
            // BitmapsFactory.d decodes the source.
            options.d = degree;
            Bitmap bitmap = BitmapsFactory.d(object.g(), options);
            String outputDir = getOutputDir();
            String outputName = buildOutputName(object.f(), object.a());
            // A File is returned only when ImageUtils.s0 reports true for the output directory,
            // name, bitmap and 100.
            if (ImageUtils.s0(outputDir, outputName, bitmap, 100)) {
                result = new File(outputDir, outputName);
            }
        } catch (Exception | OutOfMemoryError e) {
            TraceUtils.b(traceTag, logTag, StringUtils.c("convertImage error and msg is: ", e.getMessage()));
        }
        return result;
    }

    public Runnable drainTask = new Runnable() {
        @Override
        public void run() {
            drainQueue();
        }
    };

    public final void drainQueue() {
        running = true;
        while (true) {
            ConvertedObject pendingObject = null;
            synchronized (queueLock) {
                // Empty queue and cancelled are checked under the same lock enqueue uses, so
                // running is cleared in step with its check.
                if (cancelled || (pendingObject = pendingQueue.poll()) == null) {
                    running = false;
                    return;
                }
            }
            postEvent(pendingObject, ConvertEventType.START);
            File convertedFile = convertImage(pendingObject);
            if (convertedFile != null) {
                // Success records the output path and caches the object under its key before
                // COMPLETED, so a later enqueue hits the cache.
                pendingObject.j(convertedFile.getPath());
                convertedCache.put(pendingObject.d(), pendingObject);
                // 图片转换完成后发送事件通知
                postEvent(pendingObject, ConvertEventType.COMPLETED);
            } else {
                // A failed item is not cached or retried; the loop goes on with the next one.
                postEvent(pendingObject, ConvertEventType.FAIL);
            }
        }
    }

    public final String buildOutputName(@NonNull String fileName, Bitmap.CompressFormat format) {
        String ext = "";
        if (format != null) {
            // JPEG, PNG and WEBP map to their extensions; a null format or any other value leaves
            // the extension empty before the name, a dot and the extension are passed to
            // StringUtils.c.
            switch (format) {
                case JPEG:
                    ext = "jpeg";
                    break;
                case PNG:
                    ext = "png";
                    break;
                case WEBP:
                    ext = "webp";
                    break;
            }
        }
        return StringUtils.c(fileName, ".", ext);
    }

    public final String getOutputDir() {
        String baseDir = FileUtil.q(Doraemon.getContext()).getAbsolutePath();
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        // The result is the FileUtil.q directory path followed by a separator and "converter", the
        // worker name.
        sb.append(baseDir).append(File.separator).append(workerName);
        return sb.toString();
    }

    public final String buildCacheKey(String originalPath, Bitmap.CompressFormat format) {
        if (TextUtils.isEmpty(originalPath)) {
            // An empty path yields "", which enqueue never reaches because it returns on an empty
            // path first.
            return "";
        }
        // String.valueOf turns a null format into "null", so a null format still forms a key.
        return StringUtils.c(originalPath, String.valueOf(format));
    }

    public final void postEvent(ConvertedObject object, ConvertEventType eventType) {
        String logMsg = logTag + " Post event type:" + eventType + " " + PKLog.d(object.g()) + "->" + PKLog.d(object.c());
        PKLog.info(logTag, logMsg);
        // After logging the source and target paths, the event is issued by constructing a
        // ConvertEventNotification.
        new ConvertEventNotification(object, eventType);
    }

    public void cancel() {
        // The flag is set before the queue is cleared; an item already being converted still
        // finishes and posts its event.
        cancelled = true;
        synchronized (queueLock) {
            pendingQueue.clear();
        }
    }

}
