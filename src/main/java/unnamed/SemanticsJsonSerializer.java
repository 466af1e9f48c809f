/*
 * Turns Semantics location results into org.json text. toJsonArray skips null list entries and
 * converts each remaining one with semanticsToJson, which nests the poi, building, block and area
 * objects built by the four part helpers. Each helper returns null for a null part or when a put
 * throws. Putting a null value removes the key, so a missing part leaves its key out of the
 * output.
 */
package unnamed;

import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SemanticsJsonSerializer {
    /**
     * Area and block write the same six keys, and building and poi add floor first. A NaN or
     * infinite numeric value makes put throw, and the whole part then becomes null rather than
     * half filled.
     */
    public static JSONObject areaToJson(Semantics.Area area) {
        if (area == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", area.getId());
            jsonObject.put("name", area.getName());
            jsonObject.put("lon", area.getLon());
            jsonObject.put("lat", area.getLat());
            jsonObject.put("categoryIds", area.getCategoryIds());
            jsonObject.put("extConfidence", area.getExtConfidence());
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject blockToJson(Semantics.Block block) {
        if (block == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", block.getId());
            jsonObject.put("name", block.getName());
            jsonObject.put("lon", block.getLon());
            jsonObject.put("lat", block.getLat());
            jsonObject.put("categoryIds", block.getCategoryIds());
            jsonObject.put("extConfidence", block.getExtConfidence());
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject buildingToJson(Semantics.Building building) {
        if (building == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("floor", building.getFloor());
            jsonObject.put("id", building.getId());
            jsonObject.put("name", building.getName());
            jsonObject.put("lon", building.getLon());
            jsonObject.put("lat", building.getLat());
            jsonObject.put("categoryIds", building.getCategoryIds());
            jsonObject.put("extConfidence", building.getExtConfidence());
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject poiToJson(Semantics.Poi poi) {
        if (poi == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("floor", poi.getFloor());
            jsonObject.put("id", poi.getId());
            jsonObject.put("name", poi.getName());
            jsonObject.put("lon", poi.getLon());
            jsonObject.put("lat", poi.getLat());
            jsonObject.put("categoryIds", poi.getCategoryIds());
            jsonObject.put("extConfidence", poi.getExtConfidence());
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * semantics must be non-null, since getLon is called on it directly; toJsonArray filters out
     * nulls before calling.
     */
    public static JSONObject semanticsToJson(Semantics semantics) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lon", semantics.getLon());
            jsonObject.put("lat", semantics.getLat());
            jsonObject.put("confidence", semantics.getConfidence());
            jsonObject.put("scenes", semantics.getScenes());
            jsonObject.put("poi", poiToJson(semantics.getPoi()));
            jsonObject.put("building", buildingToJson(semantics.getBuilding()));
            jsonObject.put("block", blockToJson(semantics.getBlock()));
            jsonObject.put("area", areaToJson(semantics.getArea()));
            jsonObject.put("scode", semantics.getScode());
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject;
    }

    /**
     * A null list and a list of only nulls both give an empty array, and for example [s1, null,
     * s2] gives two elements.
     */
    public static String toJsonArray(List<Semantics> semanticsList) {
        JSONArray jsonArray = new JSONArray();
        if (semanticsList != null) {
            for (Semantics semantic : semanticsList) {
                if (semantic != null) {
                    jsonArray.put(semanticsToJson(semantic));
                }
            }
        }
        return jsonArray.toString();
    }
}
