/*
 * Loads native libraries by trying a remote loader first and, when it returns a non-success result
 * or throws, falling back to System.loadLibrary. The synchronous get and load paths catch any
 * Throwable from the remote loader and then call loadSystemLibrary. The asynchronous put wraps the
 * caller's callback so that the fallback runs when the remote load completes. Each successful
 * result is tagged with a source string naming the path that produced it.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.settings.LoadResult;
import androidx.annotation.NonNull;

import com.taobao.android.remoteso.api.RSoException;
import com.taobao.android.remoteso.log.RSoLog;

@Deprecated
public final class FallbackSoLoader implements CacheStore {
    @NonNull
    public final KeyValueStore config;
    @NonNull
    public final CacheStore remoteLoader;

    public FallbackSoLoader(@NonNull final KeyValueStore config,
                            @NonNull final CacheStore remoteLoader) {
        this.config = config;
        this.remoteLoader = remoteLoader;
    }

    public static LoadResult fallbackLoad(FallbackSoLoader fallbackSoLoader, final String libName) {
        // Skips the remote loader entirely and goes straight to the system load.
        return fallbackSoLoader.loadSystemLibrary(libName);
    }

    @Override
    public void put(@NonNull final String libName, @NonNull final LoadCallback callback) {
        // Each remote completion reaches the caller's callback once, either as the tagged remote
        // result or as the system-load result.
        remoteLoader.put(libName, new LoadCallback() {
                    @Override
                    public void onLoadFinished(@NonNull LoadResult result) {
                        if (result.isSuccess()) {
                            RSoLog.d("SystemLoaderWrapper -> 1. remoteso.loadAsync success on libName=" + libName);
                            callback.onLoadFinished(result.withSource("remote_so_load"));
                            return;
                        }
                        // A failed remote result is dropped here, so the caller sees only the
                        // fallback's outcome and error.
                        LoadResult loadResult = loadSystemLibrary(libName);
                        callback.onLoadFinished(loadResult);
                    }
                }
        );
    }

    @NonNull
    @Override
    public LoadResult get(@NonNull final String libName) {
        // Catching Throwable also covers Errors such as UnsatisfiedLinkError, so any remote
        // failure falls through to the system load instead of propagating.
        try {
            LoadResult result = remoteLoader.get(libName);
            if (result.isSuccess()) {
                RSoLog.d("SystemLoaderWrapper -> 1. remoteso.load success on libName=" + libName);
                return result.withSource("remote_so_load");
            }
        } catch (Throwable e) {
            RSoLog.h("SystemLoaderWrapper -> 1. remoteso.load error", e);
        }

        return loadSystemLibrary(libName);
    }

    @Override
    public boolean contains(@NonNull String libName) {
        return remoteLoader.contains(libName);
    }

    // Falls back to System.loadLibrary when the remote loader did not succeed.
    public final LoadResult loadSystemLibrary(@NonNull final String libName) {
        try {
            System.loadLibrary(libName);
            RSoLog.d("SystemLoaderWrapper -> 2. fallback System.loadLibrary() success on libName=" + libName);
            // The source field is assigned directly here, while the remote paths use withSource.
            LoadResult result = LoadResult.success(libName);
            result.source = "fallback_sys_load";
            return result;

        } catch (final Throwable e) {
            RSoLog.h("SystemLoaderWrapper -> 2. fallback system.loadLibrary() error", e);
            // Failures are returned rather than thrown, wrapping the cause with error code 4032.
            return new LoadResult(libName, RSoException.error(4032, e));
        }
    }

    @NonNull
    @Override
    public LoadResult load(@NonNull final String libName) {
        try {
            // Same flow as get, but the first attempt goes through the remote loader's load.
            LoadResult result = remoteLoader.load(libName);
            if (result.isSuccess()) {
                RSoLog.d("SystemLoaderWrapper -> 1. remoteso.load success on libName=" + libName);
                return result.withSource("remote_so_load");
            }
        } catch (Throwable e) {
            RSoLog.h("SystemLoaderWrapper -> 1. remoteso.load error", e);
        }

        return loadSystemLibrary(libName);
    }
}
