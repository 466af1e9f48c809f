/*
 * Collects the reports of one upload and builds its JSON in toString, shaped as {"stats": [each
 * report's toJson], "extra": {the added values}}.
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
 * The SDK stats reports of one upload, with extra values the client adds; toString is the JSON
 * that is uploaded.
 */
public class SdkStatsList {
    private final List<SdkStats> statsList = new ArrayList<>();
    private final Map<String, String> extras = new HashMap<>();

    public void addStats(SdkStats stats) {
        // A null report is dropped here, so toString does not get a null element from this path.
        if (stats != null) {
            statsList.add(stats);
        }
    }

    public List<SdkStats> getStatsList() {
        return statsList;
    }

    public void addExtra(String key, String value) {
        // A repeated key keeps only its latest value.
        extras.put(key, value);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (SdkStats stats : statsList) {
                array.put(stats.toJson());
            }
            json.put("stats", array);
            json.put("extra", new JSONObject(extras));
        } catch (JSONException e) {
            // If any report fails to serialize, the whole upload becomes an empty object rather
            // than a partial one.
            return "{}";
        }
        return json.toString();
    }
}
