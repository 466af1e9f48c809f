/*
 * Rebuilds a rectangle fence from a Base64 string whose decoded text holds comma-separated fields:
 * id, type, four bounds, two extra parameters and an optional enabled flag. fromEncodedString
 * decodes, splits, trims and parses the fields in one pass, and any failure yields null.
 */
package unnamed;

import com.amap.location.support.fence.RectangleFence;
import com.amap.location.support.log.ALLog;
import com.amap.location.support.security.Base64;
import com.amap.location.support.util.TextUtils;

public class EncodedRectangleFence extends RectangleFence {

    public String extra = "";

    public String id;

    public int type;

    public double[] params;

    public boolean enabled;

    public EncodedRectangleFence(String id, int type, double d1, double d2, double d3, double d4, double[] params, int flag) {
        super(d1, d2, d3, d4);
        this.id = id;
        this.type = type;
        this.params = params;
        // Only a flag of exactly 1 enables the fence; 0, any other number or a missing ninth field
        // leaves it disabled.
        this.enabled = flag == 1;
    }

    /** Parses a Base64-encoded, comma-separated fence description; returns null if it is empty or invalid. */
    public static EncodedRectangleFence fromEncodedString(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            byte[] decoded = Base64.decode(encoded, 2);
            // new String(decoded) uses the platform default charset.
            String[] parts = new String(decoded).split(",");
            // Eight fields are required; a ninth becomes the flag and any further fields are
            // ignored.
            if (parts.length < 8) {
                return null;
            }
            // The middle bounds are swapped: the super constructor receives parts[2], parts[4],
            // parts[3] and parts[5] in that order, so the decoded text "a,1,10,20,30,40,5,6"
            // passes 10, 30, 20, 40 and params {5, 6}.
            return new EncodedRectangleFence(parts[0].trim(), Integer.parseInt(parts[1].trim()), Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[4].trim()), Double.parseDouble(parts[3].trim()), Double.parseDouble(parts[5].trim()), new double[]{Double.parseDouble(parts[6].trim()), Double.parseDouble(parts[7].trim())}, parts.length >= 9 ? Integer.parseInt(parts[8].trim()) : 0);
        } catch (Exception e) {
            // Base64 errors, a bad number (NumberFormatException) and any other exception all end
            // here, are logged and give null.
            ALLog.e("gnssalgo", "getLocationFenceFromString" + e.toString());
            return null;
        }
    }
}
