/*
 * Supplier that returns the same object given to its constructor on every get call.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.e;

public final class ExoPlayerSupplier implements Supplier {
    public final e player;

    public ExoPlayerSupplier(e player) {
        this.player = player;
    }

    @Override // unnamed.Supplier2
    public final Object get() {
        return this.player;
    }
}
