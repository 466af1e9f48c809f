/*
 * Data that serializes itself to bytes, names its type and loads its state from JSON.
 */
package unnamed;

import org.json.JSONObject;

public interface ExportableData {
    byte[] toBytes();

    String getTypeName();

    void readJson(JSONObject json);
}
