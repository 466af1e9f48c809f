/*
 * Watcher that serves nothing. requestDownload and requestPreviewUrl call their block at once with
 * null and return do-nothing closeables. observeFile hands off to
 * Watcher.Companion.disabledObserveFile and returns null, observeAll never runs its block, and
 * shutdown does nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class NoOpAutoCloseableFactory implements Watcher {
    @NonNull
    public static final NoOpAutoCloseableFactory INSTANCE = new NoOpAutoCloseableFactory();

    public NoOpAutoCloseableFactory() {
    }

    @NonNull
    @Override
    public AutoCloseable requestDownload(@NonNull String key, @NonNull Function1<? super String, Unit> block) {
        // The callback runs on the caller's thread before this method returns.
        block.invoke(null);
        return NoOpCloseable.INSTANCE;
    }

    @Nullable
    @Override
    public AutoCloseable observeFile(@NonNull String key, @NonNull Function1<? super File, Unit> block) {
        Watcher.Companion.disabledObserveFile(this, key, block);
        return null;
    }

    @NonNull
    @Override
    public AutoCloseable observeAll(@NonNull Function0<Unit> block) {
        return Watcher.Companion.NoOpCloseable.INSTANCE;
    }

    @NonNull
    @Override
    public AutoCloseable requestPreviewUrl(@NonNull String key, @NonNull Function1<? super String, Unit> block) {
        block.invoke(null);
        return NoOpAsyncCloseable.INSTANCE;
    }

    @Override
    public void shutdown() {
    }
}
