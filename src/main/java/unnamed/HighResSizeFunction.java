/*
 * Adapts a camera2 StreamConfigurationMap to IntMapper2, so applying an image format returns that
 * map's high-resolution output sizes for that format.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;

public final class HighResSizeFunction implements IntMapper2 {
    public final StreamConfigurationMap sizeMap;

    public HighResSizeFunction(StreamConfigurationMap map) {
        this.sizeMap = map;
    }

    public static IntMapper2 create(StreamConfigurationMap map) {
        return new HighResSizeFunction(map);
    }

    @Override
    public Object apply(int format) {
        return this.sizeMap.getHighResolutionOutputSizes(format);
    }
}
