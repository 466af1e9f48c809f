package unnamed;

import com.taobao.taopai.business.common.model.TaopaiParams;

import java.io.Serializable;

/**
 * Hands the recorder's session over to the page it opens without serializing it into the intent
 * (the Dingtalk gray path): the recorder (SocialRecordVideoFragment) puts the params and the
 * mission (id, sequence, project array) here, the opened page (DDPostPhotoActivity) takes them
 * once and clears them. One process-wide instance, Holder.INSTANCE.
 */
public class MissionBridge {

    public static final class Holder {
        public static final MissionBridge INSTANCE = new MissionBridge();
    }

    private TaopaiParams params;
    private String missionId;
    private int missionSeq;
    private Serializable projectArray;

    public synchronized void setTaopaiParams(TaopaiParams params) {
        this.params = params;
    }

    public synchronized TaopaiParams getParams() {
        return params;
    }

    public synchronized void clearParams() {
        params = null;
    }

    public synchronized void restoreMission(String missionId, int missionSeq, Serializable projectArray) {
        this.missionId = missionId;
        this.missionSeq = missionSeq;
        this.projectArray = projectArray;
    }

    public synchronized String getMissionId() {
        return missionId;
    }

    public synchronized int getMissionSeq() {
        return missionSeq;
    }

    public synchronized Serializable getProjectArray() {
        return projectArray;
    }

    public synchronized void clearMission() {
        missionId = null;
        missionSeq = 0;
        projectArray = null;
    }
}
