package unnamed;

/**
 * Why an incoming conference is rejected: the reason code travels to the server as the join
 * failure's sub status, and decides the local join error code (2 and 3 have their own codes).
 */
public class MeetingType {

    private final int type;

    public MeetingType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Integer getSubStatus() {
        return type;
    }

    /** For log lines: " reason=<type>", or " reason=null". */
    public static String describe(MeetingType reason) {
        return " reason=" + (reason == null ? "null" : String.valueOf(reason.type));
    }
}
