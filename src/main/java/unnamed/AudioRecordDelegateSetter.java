/*
 * Hook for handing over the delegate used for audio recording.
 */
package unnamed;

import owt.base.AudioDeviceCtl;

public interface AudioRecordDelegateSetter {
    void setAudioRecordDelegate(AudioDeviceCtl.IAudioRecordDelegate delegate);
}
