package unnamed;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

/**
 * An invitation to a running conference, built from its invite push: the conference info the
 * session is made from, who invited (memberId), how (inviteType, label, extra) and whether the
 * session is set up at once or deferred.
 */
public class IncomingConfRequest {
    public final MoziConfInfoModel confInfo;
    public String conferenceId;
    public String title;
    public long startTime;
    public long timestamp;
    public int inviteType;
    public int displayMode;
    public String label;
    public String extra;
    public String memberId;
    public String pushChannelName;
    public boolean skipPreConnect;
    public boolean deferred;
    public EngineType engineType = EngineType.Mcs;

    public IncomingConfRequest(MoziConfInfoModel confInfo) {
        this.confInfo = confInfo;
        if (confInfo != null) {
            this.conferenceId = confInfo.conferenceId;
            this.title = confInfo.title;
            this.startTime = confInfo.startTime != null ? confInfo.startTime : 0L;
        }
    }

    public MoziConfInfoModel getConfInfo() {
        return confInfo;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPushChannelName() {
        return pushChannelName;
    }

    public String getMemberId() {
        return memberId;
    }

    public boolean isDeferred() {
        return deferred;
    }
}
