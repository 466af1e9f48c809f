package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziRemoteControlMessagePushModel;

/**
 * The session's remote control service, handed each remote control message the conference
 * pushes. RemoteControlServiceImpl implements it.
 */
public interface RemoteControlListener extends BizService {
    void onRemoteControlMessage(MoziRemoteControlMessagePushModel model);
}
