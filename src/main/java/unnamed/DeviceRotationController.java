package unnamed;

/**
 * The recorder's component that takes camera frames (the sink handed to the camera as its preview
 * listener) and the device's rotation in degrees.
 */
public interface DeviceRotationController extends Extension2 {
    FrameConsumer asSink();

    void setDeviceRotation(int degree);
}
