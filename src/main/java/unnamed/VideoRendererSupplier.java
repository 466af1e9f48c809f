package unnamed;

import androidx.media3.exoplayer.video.c;

public final class VideoRendererSupplier implements Supplier2 {
    public VideoRendererSupplier() {}

    @Override
    public final Object get() {
        final c.f f = null;
        return f.b();
    }

    public VideoRendererSupplier(int i) {}
}
