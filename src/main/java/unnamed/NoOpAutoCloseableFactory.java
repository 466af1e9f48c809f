package unnamed;

import kotlin.Unit;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

/**
 * Watcher that never reports later changes; each observe call returns at once.
 */
public final class NoOpAutoCloseableFactory implements Watcher {
    @NeverNull
    public static final NoOpAutoCloseableFactory INSTANCE = new NoOpAutoCloseableFactory();

    public NoOpAutoCloseableFactory() {
    }

    @NeverNull
    @Override
    public AutoCloseable requestDownload(@NeverNull String key, @NeverNull Function1<? super String, Unit> block) {
        block.invoke(null);
        return NoOpCloseable.INSTANCE;
    }

    @MaybeNull
    @Override
    public AutoCloseable observeFile(@NeverNull String key, @NeverNull Function1<? super File, Unit> block) {
        Watcher.Companion.disabledObserveFile(this, key, block);
        return null;
    }

    @NeverNull
    @Override
    public AutoCloseable observeAll(@NeverNull Function0<Unit> block) {
        return Watcher.Companion.NoOpCloseable.INSTANCE;
    }

    @NeverNull
    @Override
    public AutoCloseable requestPreviewUrl(@NeverNull String key, @NeverNull Function1<? super String, Unit> block) {
        block.invoke(null);
        return NoOpAsyncCloseable.INSTANCE;
    }

    @Override
    public void shutdown() {
    }
}
