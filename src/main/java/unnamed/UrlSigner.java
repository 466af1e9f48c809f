/*
 * Builds expiring signed query parameters for a path: t holds an expiry time in seconds and s
 * holds HashHelper.hash of the path, appKey and t joined by hyphens. syncServerTime records the
 * gap between the server and local clocks so that t follows server time. A null appKey or a
 * NoSuchAlgorithmException gives null instead of a map.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class UrlSigner {

    private static final int MAX_EXPIRE_IN_SEC = 600;
    public String appKey = null;
    public long serverTimeOffset = 0;

    public UrlSigner(String key) {
        this.appKey = key;
    }

    private static HashMap<String, String> newMapOfPairs(String k1, String v1, String k2, String v2) {
        HashMap<String, String> result = new HashMap<String, String>();
        result.put(k1, v1);
        result.put(k2, v2);
        return result;
    }

    public HashMap<String, String> buildSignedParams(String path) {
        if (appKey == null) {
            return null;
        } else {
            // Expiry is local seconds plus 600 plus the offset; with local time 1,000,000 s and
            // offset -20, t is "1000580".
            String timestamp = Long.toString(System.currentTimeMillis() / 1000 + MAX_EXPIRE_IN_SEC + serverTimeOffset);
            StringBuilder builder = new StringBuilder();
            builder.append(path).append("-");
            builder.append(appKey).append("-");
            builder.append(timestamp);

            String signStr;
            try {
                signStr = HashHelper.hash(builder.toString());
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
            return newMapOfPairs("t", timestamp, "s", signStr);
        }
    }

    public void syncServerTime(long serverTimeInSec) {
        // Offset is server minus local seconds; a server at 1,000,100 and a device at 1,000,000
        // gives 100.
        this.serverTimeOffset = serverTimeInSec - System.currentTimeMillis() / 1000;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
