package owt.base.utils;

import java.util.Map;

import org.json.JSONObject;

/** One log entry of an SDK stats report: its level, the entry and the report's category. */
public class LogData {
    private final int level;
    private final JSONObject log;
    private final Map<String, String> category;
    /** The participant the entry is about (LogItem's participantId). */
    public String pid;
    public String roomId;

    public LogData(int level, JSONObject log, Map<String, String> category) {
        this.level = level;
        this.log = log;
        this.category = category;
    }

    public JSONObject getLog() {
        return log;
    }

}
