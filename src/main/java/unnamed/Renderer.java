/*
 * Closeable renderer contract with a shard mask, pause and resume hooks, and typed lookup of
 * Extension2 components that may return null; render target, resize and readback are deprecated.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.Closeable;

public interface Renderer extends Closeable {

    @Override
    void close();

    void setShardMask(int shardMask);

    @Deprecated
    CompositorHost getRenderTarget();

    @Deprecated
    void resize(int width, int height);

    @Deprecated
    void readPixels(int offx, int offy, int framebuffer, final boolean flipped, float[] out);

    void onResume();

    void onPause();

    @Nullable
    <T extends Extension2> T getComponent(@NonNull Class<T> type);
}
