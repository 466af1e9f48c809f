/*
 * Parameter bundle read from one JSON object that also keeps its "name" and "type" strings.
 * putAllByType fills a map keyed by type from a JSON array. AUTO_SHOW and EDITABLE are key names.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FormField extends ParamBundle {
    public static final String AUTO_SHOW = "autoshow";

    public static final String EDITABLE = "editable";

    public final String name;

    public final String type;

    public FormField(JSONObject object) {
        super(object);
        // optString yields "" when the key is absent, so name and type are never null.
        this.name = object.optString("name");
        this.type = object.optString("type");
    }

    public static FormField fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        return new FormField(object);
    }

    public static void putAllByType(JSONArray array, HashMap<String, FormField> map) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                FormField field = fromJson(array.optJSONObject(i));
                if (field != null) {
                    // Array items that are not objects are skipped. A later field with the same
                    // type replaces the earlier one.
                    map.put(field.type, field);
                }
            }
        }
    }
}
