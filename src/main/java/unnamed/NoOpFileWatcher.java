/*
 * Implements ChangeWatcher without watching anything. observeKey reports a null value once,
 * synchronously, and returns the NoOpCloseable instance. observeFile delegates to
 * ChangeWatcher.ConstantFileSource and returns null. shutdown does nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class NoOpFileWatcher implements ChangeWatcher {
    @NonNull
    public static final NoOpFileWatcher INSTANCE = new NoOpFileWatcher(0);

    public NoOpFileWatcher() {
    }

    @Override
    @NonNull
    public AutoCloseable observeKey(@NonNull String key, @NonNull Function1<? super String, Unit> callback) {
        key.getClass();
        callback.getClass();
        // The callback runs immediately on the caller's thread with null, before the handle is
        // returned.
        callback.invoke(null);
        return NoOpCloseable.INSTANCE;
    }

    @Override
    @Nullable
    public AutoCloseable observeFile(@NonNull String key, @NonNull Function1<? super File, Unit> callback) {
        ChangeWatcher.ConstantFileSource.observeFile(this, key, callback);
        return null;
    }

    @Override
    public void shutdown() {
    }

    public NoOpFileWatcher(int i) {
    }
}
