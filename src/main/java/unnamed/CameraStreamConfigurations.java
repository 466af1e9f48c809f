package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import com.taobao.tixel.android.camera.StreamConfigurationMapCompat;

/**
 * A camera2 device's stream configuration map as the recorder reads it (CameraInfo's descriptor
 * key 5): output formats, and the output sizes of a format or a surface class as {width, height}
 * pairs; null where the device lists none.
 */
public final class CameraStreamConfigurations extends StreamConfigurationMapCompat {
    public final StreamConfigurationMap map;

    public CameraStreamConfigurations(StreamConfigurationMap map) {
        this.map = map;
    }

    @Override
    public int[] getOutputFormats() {
        return map.getOutputFormats();
    }

    @Override
    public int[][] getHighResOutputSizes(int format) {
        return toPairs(map.getHighResolutionOutputSizes(format));
    }

    @Override
    public int[][] getOutputSizes(int format) {
        return toPairs(map.getOutputSizes(format));
    }

    @Override
    public int[][] getOutputSizesForClass(Class<?> surfaceClass) {
        return toPairs(map.getOutputSizes(surfaceClass));
    }

    public static int[][] toPairs(Size[] sizes) {
        if (sizes == null) {
            return null;
        }
        int[][] pairs = new int[sizes.length][];
        for (int i = 0; i < sizes.length; i++) {
            pairs[i] = new int[]{sizes[i].getWidth(), sizes[i].getHeight()};
        }
        return pairs;
    }
}
