package unnamed;

import android.content.Intent;

import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;

/**
 * A session's screen sharing (IConfSession.getScreencastService()): the conference service
 * (ScreencastServiceImpl) and the p2p call's (P2PScreencastService). Each has more members of its
 * own (audio sharing; projection state) outside this interface.
 */
public interface ScreencastService extends BizService {

    /** Told when this device's screen cast starts (true) or stops (false). */
    interface ScreencastListener {
        void onScreencastChanged(boolean casting);
    }

    /** Told when the media projection behind a p2p cast starts or is released. */
    interface ProjectionListener {
        void onStateChanged(boolean casting);
    }

    /** Told when sharing the device audio along with the screen turns on or off. */
    interface AudioShareListener {
        void onAudioShareChanged(boolean sharing);
    }

    boolean isSupported();

    boolean isCasting();

    /** Asks the server whether this member may share its screen now. */
    void requestScreenSharing(ResultCallback6<MoziRequestScreenSharingResultModel> callback);

    /** Whether screen casting is open to this session (the gray/permission flag). */
    void queryScreenCastFlag(ResultCallback6<Boolean> callback);

    void startScreenCast(ScreenCaster.ScreenCastParam screenCastParam, ResultCallback6 callback);

    /** Starts with the projection permission result the app received itself. */
    void startScreenCastWithIntent(Intent intent, ResultCallback6 callback);

    void stopCast();

    void addListener(ScreencastListener listener);

    void removeListener(ScreencastListener listener);
}
