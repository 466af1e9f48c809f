package unnamed;

import android.annotation.Nullable;
import java.util.List;

/**
 * The session's audio device state for the phone (PSTN) side of a call: whether the app's audio
 * is on, the phone call's state, the pending device resources, whether the member's audio comes
 * in by phone, and whether the audio is interrupted. Names are the callers' (MoziConfSession,
 * PhoneStateService, ConfAudioProcessor); AudioDeviceControllerServiceImpl implements it.
 */
public interface AudioDeviceService extends BizService {
    void setAudioEnabled(boolean enabled);

    void setPstnState(int state);

    void setPendingResources(@Nullable List<Integer> resources);

    void setPstnAudioInput(boolean pstnAudioInput);

    void setAudioInterrupted(boolean interrupted);

    void setEchoCancel(boolean enable);

    boolean isMuteRequired();
}
