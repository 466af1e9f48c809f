package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.List;

/**
 * The session's speaking members, from the signaling speaker list; listeners get the current list
 * whenever it changes. SpeakDetectServiceImpl implements it.
 */
public interface SpeakDetectService extends BizService {

    interface Listener {
        void onSpeakersChanged(List<ConfMember> speakers);
    }

    List<ConfMember> getSpeakingMembers();

    void addListener(Listener listener);

    void removeListener(Listener listener);
}
