/*
 * Wraps one BandwidthMeter in a Guava Supplier; every get() call returns that same instance, typed
 * as Object.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class BandwidthMeterSupplier implements Supplier {
    public final BandwidthMeter bandwidthMeter;

    public BandwidthMeterSupplier(BandwidthMeter bandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public final Object get() {
        return this.bandwidthMeter;
    }
}
