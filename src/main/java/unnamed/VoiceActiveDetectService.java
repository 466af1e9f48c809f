package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.List;

/**
 * The session's voice activity service: who is speaking (from signaling), who the voice activity
 * stream says is the main speaker, and the consumers told of both. VoiceActiveDetectServiceImpl
 * implements it (its overrides are the members).
 */
public interface VoiceActiveDetectService extends BizService {

    /**
     * Told when the speaking members change and when the main (VAD) speaker changes.
     */
    interface Consumer {
        void onSpeakersChanged(List<ConfMember> speakers);

        void onVadMemberChanged(@Nullable ConfMember before, @Nullable ConfMember now);
    }

    List<ConfMember> getSpeakingMembers();

    List<ConfMember> getLastSpeakingMembers();

    void addConsumer(Consumer consumer);

    void removeConsumer(Consumer consumer);

    void addVadStream(String streamId);

    void removeVadStream(String streamId);

    ConfMember getVadMember();

    boolean isVadSpeaker(ConfMember member);

    void setVadActive(boolean active);

    boolean isSignalReady();

    boolean isStreamReady();
}
