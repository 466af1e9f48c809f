package unnamed;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeHolder implements Closeable, CoroutineContextProvider {
    public final @NonNull3 CoroutineContext context;

    public CoroutineScopeHolder(@NonNull3 CoroutineContext context){
        this.context = context;
    }

    @NonNull3
    @Override
    public CoroutineContext getContext7() {
        return context;
    }

    @Override
    public void close() {
        // Closing the holder cancels its whole context, so work launched in it stops with the
        // holder.
        Checks5.cancel(context, null, 1, null);
    }
}
