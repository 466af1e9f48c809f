/*
 * A Guava Supplier that, on every get(), passes its single stored object to ExoPlayer.Builder.g
 * and then returns that same object.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.e;

public final class PlayerBuilderSupplier implements Supplier {
    public final e value;

    public PlayerBuilderSupplier(e value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        e value = this.value;
        ExoPlayer.Builder.g(value);
        return value;
    }
}
