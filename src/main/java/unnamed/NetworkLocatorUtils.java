/*
 * Static helpers over the shared LocatorHolder state. Each one checks that its field is non-null,
 * and if not it returns null or a default, or does nothing.
 */
package unnamed;

import com.amap.location.networklocator.b;

import org.json.JSONObject;

public class NetworkLocatorUtils {
    public static LocatorInfo createInfo(b bVar) {
        return new LocatorInfoAdapter(bVar);
    }


    public static String getVersion() {
        // Returns a fixed version string only while exportData is set, and null otherwise.
        if (LocatorHolder.exportData != null) {
            return "v75";
        }
        return null;
    }

    /**
     * If there is no exportData, the JSON is dropped without any notice.
     */
    public static void report(JSONObject jSONObject) {
        if (LocatorHolder.exportData != null) {
            LocatorHolder.exportData.readJson(jSONObject);
        }
    }

    public static byte[] getBinaryData(boolean z) {
        // Returns null when z is true or exportData is unset.
        if (!z && LocatorHolder.exportData != null) {
            return LocatorHolder.exportData.toBytes();
        }
        return null;
    }

    public static int getReportInterval() {
        if (LocatorHolder.connectionState != null) {
            return LocatorHolder.connectionState.getPageIndex();
        }
        // Fallback of 3 when there is no connection state.
        return 3;
    }
}
