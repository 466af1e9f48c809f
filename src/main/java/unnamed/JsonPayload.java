/*
 * Base for payloads that wrap a JSONObject; subclasses decide validity and how to bind a new
 * object, and this class never sets position.
 */
package unnamed;

import org.json.JSONObject;

public abstract class JsonPayload {

    public JSONObject json;
    public int position;

    public JsonPayload(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public abstract boolean isValid();

    public abstract void bind(JSONObject json);
    
}
