/*
 * Abstract Glide DataFetcher that loads a value of type T from an asset path through the
 * subclass's loadResource and reports either the value or the IOException to the callback.
 * loadData stores a successful result in data, and cleanup later hands that same value to the
 * subclass's releaseResource. The data source is always reported as local, and cancel does
 * nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

/**
 * Fetches data from a local asset path.
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T>
{
    public static final String TAG = "AssetPathFetcher";
    public final AssetManager assetManager;
    public final String assetPath;
    /**
     * Set only when loadResource returns; it stays null when loading throws, so cleanup then skips
     * releaseResource.
     */
    public T data;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }
    public abstract T loadResource(AssetManager assetManager, String assetPath) throws IOException;

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super T> callback) {
        try {
            // The value is stored before the callback runs, so cleanup can release it even if the
            // callback keeps using it.
            data = loadResource(assetManager, assetPath);
            callback.onDataReady(data);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to load data from asset manager", e);
            }

            callback.onLoadFailed(e);
        }

    }

    @Override
    public void cleanup() {
        if (data == null) {
            return;
        }

        // An IOException from releaseResource is swallowed here instead of reaching Glide.
        try {
            releaseResource(data);
        } catch (IOException ignored) {
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Returns {@link com.bumptech.glide.load.DataSource#LOCAL}.
     */
    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    /**
     * Close the given data.
     *
     * @param data The data to close.
     */
    public abstract void releaseResource(T data) throws IOException;
}
