/*
 * Builds request maps from an Extension, adding default entries for ua, did, vhost, net-type,
 * net-stack and, for one request type, request-type. getHeaders passes the extension's headers
 * through unchanged, while getParams and getHeadersFor run the extension's cookies or per-type
 * params through addDefaultHeaders. The requestType and useFakeDid fields, set at construction,
 * change which defaults are added.
 */
package unnamed;

import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.schedule.strategy.IpStrategyBuilder;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class CacheHeaderProvider implements HeaderSource {
    public Extension extension;
    public int requestType;
    /**
     * When true, a missing did gets a fixed placeholder string instead of the device id.
     */
    public boolean useFakeDid = false;

    public CacheHeaderProvider(Extension extension) {
        this(extension, 0);
    }

    public CacheHeaderProvider(Extension extension, int requestType) {
        this.extension = extension;
        this.requestType = requestType;
    }

    /**
     * Uses request type 0, so the request-type default is never added for these instances.
     */
    public CacheHeaderProvider(Extension extension, boolean useFakeDid) {
        this(extension, 0);
        this.useFakeDid = useFakeDid;
    }

    @Override
    public Map<String, String> getHeaders() {
        return extension.getHeaders();
    }

    @Override
    public Map<String, String> getParams() {
        return addDefaultHeaders(extension.getCookies());
    }

    @Override
    public Map<String, String> getHeadersFor(int requestType) {
        return addDefaultHeaders(this.extension.getParamsForType(requestType));
    }

    /**
     * Drops entries whose key or value is empty. Defaults are added only for keys that
     * are still absent, but vhost always overwrites.
     */
    public final Map<String, String> addDefaultHeaders(Map<String, String> originHeaders) {
        // Copies into a new HashMap, so the input map is only read; a null input yields a map
        // holding only the defaults.
        HashMap<String, String> headers = new HashMap<>();
        if (null != originHeaders) {
            for (Map.Entry<String, String> entry : originHeaders.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                    headers.put(key, value);
                }
            }
        }
        if (!headers.containsKey("ua")) {
            headers.put("ua", AndroidUtils.getUserAgent());
        }
        String ua = headers.get("ua");
        if (StringUtils.isNotEmpty(ua)) {
            // Side effect: the chosen ua is also stored as the shared AndroidUtils.userAgent for every later
            // request.
            AndroidUtils.userAgent = ua;
        }
        if (!headers.containsKey("did")) {
            // Added only when did is absent, so a did supplied by the input is kept.
            headers.put("did", useFakeDid ? "ffffffffFFFdidFFFfffffff" : AndroidUtils.getDeviceId());
        }
        // Unlike the other defaults, vhost replaces any value from the input whenever the
        // extension provides one.
        if (this.extension != null && this.extension.getVhost() != null) {
            headers.put("vhost", this.extension.getVhost());
        }
        // Any exception from these lookups is ignored: an entry already added stays, and the rest
        // are left out of the result.
        try {
            if (!headers.containsKey("net-type")) {
                headers.put("net-type", AndroidUtils.getNetworkSnapshotWith(null, true).type.name);
            }
            if (!headers.containsKey("net-stack")) {
                headers.put("net-stack", String.valueOf(IpStrategyBuilder.detectIpStackType()));
            }
        } catch (Exception e) {
        }
        // Checks the requestType field set at construction; for 40996, request-type becomes 2
        // unless the input already has it.
        if (this.requestType == 40996 && !headers.containsKey("request-type")) {
            headers.put("request-type", "2");
        }
        // Logs the whole final map, including ua and did.
        TraceLogger.info(StringUtils.concat("[cacheHeaders] final headers: ", headers.toString()));
        return headers;
    }
}
