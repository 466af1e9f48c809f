/*
 * Wraps a chunk reader, keeping its latest chunk as current and a one-shot changed flag that
 * callers poll. Close releases the reader at most once.
 */
package unnamed;

import android.annotation.NonNull;

public final class CursorWatcher implements AutoCloseable {
    
    @NonNull
    public final ChunkReader source;
    @NonNull
    public AboutInfo current;
    public boolean changed;
    public boolean closed;
    
    public CursorWatcher(@NonNull ChunkReader source) {
        this.source = source;
        // The first chunk is read eagerly, so current is set from construction onward.
        this.current = source.nextChunk();
    }
    
    public final boolean isOpen() {
        return !closed && source.isEndOfStream();
    }
    
    @Override
    public void close() {
        if (closed) return;
        closed = true;
        Closeables3.close(source);
    }
    
    // 同步当前的状态，只有数据源ready的时候才刷新
    public final void refresh() {
        if (closed || !source.isReady()) return;
        current = source.nextChunk();
        // changed is recomputed on every refresh from whether the new chunk's type is Idle, so a
        // later non-Idle chunk clears a flag that was not yet consumed.
        changed = Equality.areEqual(current.getType(), AboutType.Idle.INSTANCE);
    }
    
    // changed为true时返回一次true，然后复位
    public final boolean consumeChanged() {
        if (!changed) return false;
        changed = false;
        return true;
    }
    
    @NonNull
    public final AboutInfo getCurrent() {
        return current;
    }
}
