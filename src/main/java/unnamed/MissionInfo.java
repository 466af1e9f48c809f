package unnamed;

/**
 * A taopai mission: its id and how many sessions of it have started (seq). The intent carries both
 * ("taopai-mission-id" / "taopai-mission-seq") to the next page, which goes on counting; each
 * session's start begins the next sub-mission, whose number the mission tracker reports.
 */
public class MissionInfo {
    public final String id;
    public int seq;

    public MissionInfo(String id, int seq) {
        this.id = id;
        this.seq = seq;
    }

    public int getSeq() {
        return seq;
    }

    /** The number of the running sub-mission: the sequence after the last start. */
    public int getSubId() {
        return seq;
    }

    public void start() {
        seq++;
    }
}
