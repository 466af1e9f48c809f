package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the picker (a folder, all media, all videos, all GIFs) read from the media store by
 * its loader: whole (load) or a page at a time (pagingLoad). Queries run on a pool thread; the
 * items are added and the callback told on the main thread. The key is the album's key.
 */
public abstract class BaseMediaDataSource implements ResultListener<ImageItem> {
    public static final String TAG = "BaseMediaDataSource";
    /** Rows read by one pagingLoad. GUESS: 100, a few screens of the 3-column grid. */
    public static final int PAGE_SIZE = 100;

    public final Context context;
    public final String bizCode;
    public final ImageItem.ItemStateListener itemStateListener;
    public LoaderCallback callback;

    private final List<ImageItem> items = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaQueryLoader<ImageItem> queryLoader;
    private int nextOffset;
    private boolean hasMore = true;
    private boolean loading;
    private boolean loaded;
    private volatile boolean stopped;

    public BaseMediaDataSource(Context context, String bizCode, ImageItem.ItemStateListener itemStateListener) {
        this.context = context;
        this.bizCode = bizCode;
        this.itemStateListener = itemStateListener;
    }

    public abstract MediaQueryLoader.CursorMapper<ImageItem> createItemMapper();

    public abstract String getStatisticId();

    public abstract MediaQueryLoader<ImageItem> createLoader(MediaQueryContext queryContext);

    public abstract String getLoadName();

    public final MediaQueryLoader<ImageItem> getQueryLoader() {
        if (queryLoader == null) {
            queryLoader = createLoader(new MediaQueryContext(context, bizCode, getStatisticId(), bizCode));
        }
        return queryLoader;
    }

    /** Reads the whole album once; a call while it reads, or after it has read, does nothing. */
    public void load() {
        if (loading || loaded) {
            return;
        }
        loading = true;
        stopped = false;
        final MediaQueryLoader<ImageItem> loader = getQueryLoader();
        runInBackground(loader::load);
    }

    /** Reads the album's next page; a call while a page is read, or after the last, does nothing. */
    public void pagingLoad() {
        if (loading || loaded || !hasMore) {
            return;
        }
        loading = true;
        stopped = false;
        final MediaQueryLoader<ImageItem> loader = getQueryLoader();
        final int offset = nextOffset;
        runInBackground(() -> loader.loadRange(offset, PAGE_SIZE));
    }

    /** Results that arrive after this are dropped. */
    public void stop() {
        stopped = true;
    }

    public List<ImageItem> getItems() {
        return items;
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void onLoaded(String requestTag, List<ImageItem> result) {
        mainHandler.post(() -> {
            loading = false;
            if (stopped) {
                return;
            }
            items.clear();
            items.addAll(result);
            loaded = true;
            hasMore = false;
            notifyLoaded();
        });
    }

    @Override
    public void onPageLoaded(String requestTag, List<ImageItem> page, int offset, boolean more) {
        mainHandler.post(() -> {
            loading = false;
            if (stopped) {
                return;
            }
            items.addAll(page);
            nextOffset = offset;
            hasMore = more;
            notifyLoaded();
        });
    }

    @Override
    public void onLoadFailed(String errorCode, String errorMessage) {
        PKLog.traceError(TAG, StringUtils.concat(getLoadName(), " load failed: ", errorCode, " ", errorMessage));
        mainHandler.post(() -> loading = false);
    }

    private void notifyLoaded() {
        if (callback != null) {
            callback.onLoaded(bizCode);
        }
    }

    private void runInBackground(Runnable task) {
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(Priority.IMMEDIATE);
        thread.start(task);
    }

    /** A picture row (path, id, date): its thumbnail is fetched later by the "thumb:" key. */
    public final ImageItem imageItem(String path, long id, long date) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ImageItem item = new ImageItem(0, path, StringUtils.concat("thumb:", path, ":" + id), 0L, date);
        item.setOnItemStateChangedListener(itemStateListener);
        return item;
    }

    /** A video row (path, id, date, duration): its thumbnail is fetched later by the "video:" key. */
    public final ImageItem videoItem(String path, long id, long date, long duration) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        ImageItem item = new ImageItem(1, path, null, 0L, date, duration);
        item.setAsyncThumbnailPath(StringUtils.concat("video:", path, ":" + id));
        item.setOnItemStateChangedListener(itemStateListener);
        return item;
    }
}
