/*
 * Host-app extension that supplies connection settings to the protocol layer. It also answers the
 * token and device callbacks with neutral defaults. Most methods return null, empty or fixed
 * values for a subclass to override. buildUriWithHost holds the real logic: it merges
 * getExtraParams with ipv6, host and operator flags, URL-encodes the user id, and fills the format
 * from VipUtil.buildVipUri(getUrlFormat()) into a URI. getDefaultUri and buildUri both end there.
 * Manifest metadata is read through the held Context.
 */
package com.selrovel.protocol.android;

import android.content.Context;
import android.text.TextUtils;

import com.selrovel.protocol.Config;
import com.selrovel.protocol.proxy.ProxyInfo;
import com.selrovel.protocol.schedule.VipUtil;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.net.URI;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.annotation.Nullable;
import unnamed.QueryUtils;
import unnamed.ConnectionOptions;
import unnamed.TimeoutAwareLookup;

public abstract class Extension implements TokenListener, DeviceListener, ConnectionOptions {
    public Context context;

    public Extension(Context context) {
        this.context = context;
    }

    /**
     * Looks up key through AndroidUtils.getMetaData with the stored context; final, so subclasses
     * cannot change the lookup.
     */
    public final String getProperty(String key) {
        return AndroidUtils.getMetaData(this.context, key);
    }

    public int getPriority() {
        return 0;
    }

    public String getAppKey() {
        return "";
    }

    public long getStartDelay() {
        return 0L;
    }

    /**
     * Each call builds a new map, here mapping command 2 to "/s/typing", so callers may modify the
     * result freely.
     */
    public Map<Integer, String> getCommandPaths() {
        HashMap<Integer, String> commands = new HashMap();
        commands.put(2, "/s/typing");
        return commands;
    }

    /**
     * The reverse direction: request path "/r/Typing/send" maps to code 1, again in a new map each
     * call.
     */
    public Map<String, Integer> getRequestCodes() {
        HashMap<String, Integer> requests = new HashMap();
        requests.put("/r/Typing/send", 1);
        return requests;
    }

    public String getAccountName() {
        return null;
    }

    /**
     * Reads the "lwp.vhost" metadata value; buildUriWithHost substitutes "" when it is null.
     */
    public String getVhost() {
        return AndroidUtils.getMetaData(this.context, "lwp.vhost");
    }

    /**
     * The default is the shared immutable empty map, so code that adds keys must copy it first, as
     * buildUriWithHost does.
     */
    public Map<String, String> getExtraParams() {
        return Collections.EMPTY_MAP;
    }

    /**
     * Extra uris sent without auth, on top of UriCache's built-in ones; none by default.
     */
    public List<String> getUriWhitelist() {
        return Collections.emptyList();
    }

    public URI getDefaultUri() {
        return this.buildUri(false);
    }

    @Nullable
    public URI buildUri(boolean ipv6) {
        return this.buildUriWithHost(ipv6, null);
    }

    @Nullable
    public URI buildUriWithHost(boolean ipv6, String hostOverride) {
        String encodedUserId;
        StringBuilder queryBuilder;
        Map<String, String> params = this.getExtraParams();
        // The params are copied into a fresh map (empty when null) so the flags below can be added.
        params = params == null ? new HashMap<>() : new HashMap<>(params);
        if (ipv6) {
            params.put("requireIpv6", "true");
        }
        if (!TextUtils.isEmpty(hostOverride)) {
            params.put("host", hostOverride);
        }
        // Added unconditionally, so the extra-parameter block is never empty and always ends with
        // "&".
        params.put("requireOperator", "true");
        queryBuilder = new StringBuilder();
        if (!params.isEmpty()) {
            // HashMap iteration order is unspecified, so the order of parameters in the query is
            // not fixed. Each entry is written through QueryUtils and then followed by "&".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // the uid goes into its own slot of the format string
                if ("uid".equalsIgnoreCase(entry.getKey())) {
                    continue;
                }
                queryBuilder.append(QueryUtils.appendKeyAndGetValue(queryBuilder, entry.getKey(), "=", entry));
                queryBuilder.append("&");
            }
        }
        // A non-empty id is URL-encoded as UTF-8 and falls back to the raw id if encoding throws.
        // An empty or null id passes through unchanged.
        String userId = AndroidUtils.getUserId();
        if (StringUtils.isNotEmpty(userId)) {
            try {
                encodedUserId = URLEncoder.encode(userId, "UTF-8");
            } catch (Exception e) {
                encodedUserId = userId;
            }
        } else {
            encodedUserId = userId;
        }
        String vhost = getVhost() == null ? "" : getVhost();
        // Example: vhost null, ipv6 true, no extra params. Slots get SDK_VERSION, "", 3, the
        // encoded uid, and a block holding requireIpv6 and requireOperator, each followed by "&".
        // URI.create throws IllegalArgumentException if the result is not a valid URI.
        String query = String.format(VipUtil.buildVipUri(getUrlFormat()), Config.SDK_VERSION, vhost, 3, encodedUserId, queryBuilder.toString());
        return URI.create(query);
    }

    @Override
    public String getRegisterPath() {
        return "/reg";
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public boolean isDeviceBound() {
        return false;
    }

    @Override
    public boolean shouldRefreshToken() {
        return false;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDeviceAuthResult(DeviceAuthResult result) {
    }

    @Override
    public void onDeviceStart() {
    }

    @Override
    public void onDeviceStop() {
    }

    /** Hook: the route (aladdin) lookup timed out (GaeaAladdinManager, HTTP 408); the host app may react. */
    public void notifyTimeout() {
    }

    public Map<String, String> getHeaders() {
        return Collections.EMPTY_MAP;
    }

    public byte[] getPayload() {
        return null;
    }

    public Map<String, String> getCookies() {
        return null;
    }

    public Map<String, String> getParamsForType(int type) {
        return null;
    }

    public URI getQuicUri() {
        return URI.create("lws://quic.service.example:443");
    }

    public URI getBackupUri() {
        return null;
    }

    public URI getFallbackUri() {
        return null;
    }

    public ProxyInfo getProxyInfo() {
        return null;
    }

    public TimeoutAwareLookup getConnectionInfo() {
        return null;
    }

    /**
     * Returns the "env" entry of the extra parameters, or null when the map is null or has no such
     * key.
     */
    public String getEnv() {
        Map<String, String> params = this.getExtraParams();

        if (params != null) {
            return params.get("env");
        }
        return null;
    }

    public Map<String, String> getOptions() {
        return null;
    }

    public URI getSecondaryUri() {
        return null;
    }

    public URI getTertiaryUri() {
        return null;
    }

    /**
     * The send queue's settings (Pending.configure at the transmission's start). GUESS: none by
     * default; an app extension may hand some in.
     */
    public Object getPendingSetting() {
        return null;
    }

    public URI getDnsUri() {
        return null;
    }

    public String getUrlFormat() {
        return null;
    }

    /**
     * Leaves context null, so getProperty and getVhost then pass null to AndroidUtils.getMetaData.
     */
    public Extension() {
    }
}
