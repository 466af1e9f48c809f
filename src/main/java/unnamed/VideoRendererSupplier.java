/*
 * Guava Supplier whose get returns the Object result of a call to b on a local c.f reference.
 * Neither constructor keeps state, and the int argument of the second is ignored.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.video.c;

public final class VideoRendererSupplier implements Supplier {
    public VideoRendererSupplier() {}

    @Override
    public final Object get() {
        final c.f f = null;
        return f.b();
    }

    public VideoRendererSupplier(int i) {}
}
