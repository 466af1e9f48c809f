package unnamed;

import com.alibaba.android.mozisdk.audio.AudioDevice;

/**
 * Hears the audio device manager: the route in use changed, a device came or went.
 */
public interface AudioDeviceListener {
    void onCurrentDeviceUpdated(AudioDevice curDevice);

    void onDeviceConnected(AudioDevice nextDevice);

    void onDeviceDisconnected(AudioDevice nextDevice);
}
