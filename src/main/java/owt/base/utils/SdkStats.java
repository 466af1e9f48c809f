/*
 * Holds one stats report and serializes it in toJson: three header strings, the category map as a
 * nested object, and each log entry's JSON in list order. SdkStatsList calls toJson for every
 * report it uploads.
 */
package owt.base.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SDK stats report for upload: its category, business, format, the business category map
 * (log category, ids, versions) and its log entries.
 */
public class SdkStats {
    private String catgory;
    private String biz;
    private String formate;
    /**
     * Starts empty rather than null. setBizCatgory may still store null, which toJson writes as an
     * empty object.
     */
    private Map<String, String> bizCatgory = new HashMap<>();
    private List<LogData> logs = new ArrayList<>();

    public void setCatgory(String catgory) {
        this.catgory = catgory;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setFormate(String formate) {
        this.formate = formate;
    }

    public void setBizCatgory(Map<String, String> bizCatgory) {
        this.bizCatgory = bizCatgory;
    }

    public Map<String, String> getBizCatgory() {
        return bizCatgory;
    }

    public void setLogs(List<LogData> logs) {
        this.logs = logs;
    }

    public List<LogData> getLogs() {
        return logs;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // These key spellings are what the JSON carries. A null value removes the key in org.json,
        // so an unset field is left out of the output.
        json.put("catgory", catgory);
        json.put("biz", biz);
        json.put("formate", formate);
        json.put("bizCatgory", new JSONObject(bizCatgory != null ? bizCatgory : new HashMap<String, String>()));
        JSONArray array = new JSONArray();
        if (logs != null) {
            for (LogData log : logs) {
                // Only each entry's JSON object is written. LogData's level, category, pid and
                // roomId do not appear here.
                array.put(log.getLog());
            }
        }
        json.put("logs", array);
        return json;
    }
}
