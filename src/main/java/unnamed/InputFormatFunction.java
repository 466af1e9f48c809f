/*
 * Wraps a camera2 StreamConfigurationMap as an int-to-object mapper. apply takes an input image
 * format and returns the output formats the map reports as valid for it.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;

public final class InputFormatFunction implements IntMapper2 {

    public final StreamConfigurationMap map;

    public InputFormatFunction(StreamConfigurationMap streamConfigurationMap) {
        this.map = streamConfigurationMap;
    }

    public static IntMapper2 of(StreamConfigurationMap streamConfigurationMap) {
        return new InputFormatFunction(streamConfigurationMap);
    }

    @Override
    public Object apply(int i) {
        return this.map.getValidOutputFormatsForInput(i);
    }
}
