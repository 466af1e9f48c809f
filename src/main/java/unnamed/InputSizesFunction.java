/*
 * Adapts a camera StreamConfigurationMap to IntMapper2: apply takes an image format and returns
 * getInputSizes for that format, and create is a static shortcut for the constructor.
 */
package unnamed;

import android.hardware.camera2.params.StreamConfigurationMap;

public final class InputSizesFunction implements IntMapper2 {
    public final StreamConfigurationMap streamConfigMap;

    public InputSizesFunction(StreamConfigurationMap streamConfigMap) {
        this.streamConfigMap = streamConfigMap;
    }

    public static IntMapper2 create(StreamConfigurationMap streamConfigMap) {
        return new InputSizesFunction(streamConfigMap);
    }

    @Override
    public Object apply(int format) {
        return streamConfigMap.getInputSizes(format);
    }
}
