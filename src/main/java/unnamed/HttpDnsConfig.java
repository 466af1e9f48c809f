/*
 * Holds the runtime settings of the HTTP DNS client: on/off flags, the URL scheme, a hostname, a
 * timeout, two server route sets, a ServiceResolver, two executors and a storage helper. The
 * constructor creates the resolver, then the a_2 storage, then hands this object as
 * PreferencesListener to storage.b. The setters for enabled, timeout, hostname and scheme call
 * persist only when the value really changes, and persist passes this object to storage.c.
 * onPreferencesLoaded and onPreferencesEdit read and write the "enable" key. The suspended,
 * blocked and debug flags and the settings object have setters that do not persist.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.httpdns.HttpDnsSettings;
import com.alibaba.sdk.android.httpdns.c.a_2;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;

/**
 * Configuration data 配置数据
 *
 */
public class HttpDnsConfig implements PreferencesListener {

    public Context context;
    /**
     * Configuration value 配置值
     */
    public boolean enabled = true;

    /**
     * Both route sets start from the ServerDefaults lists, each with its fallback list, NULL_INTS
     * in the int slots and an empty last string.
     */
    public ResourceKeySet primaryRoute = new ResourceKeySet(ServerDefaults.PRIMARY_SERVERS, Constants2.NULL_INTS, ServerDefaults.PRIMARY_FALLBACK_SERVERS, Constants2.NULL_INTS, "");
    public ResourceKeySet secondaryRoute = new ResourceKeySet(ServerDefaults.SECONDARY_SERVERS, Constants2.NULL_INTS, ServerDefaults.SECONDARY_FALLBACK_SERVERS, Constants2.NULL_INTS, "");

    public ServiceResolver resolver;

    public String appId;

    public String scheme = "http://";

    public String hostname = "";

    /**
     * 15 * 1000 = 15000 ms, i.e. 15 seconds.
     */
    public int timeoutMs = 15 * 1000;

    public boolean suspended;

    public boolean blocked = false;

    public boolean debugMode = false;

    public HttpDnsSettings.c settings = null;

    /**
     * Each instance creates its own two executors while the fields are initialised, before the
     * constructor body runs.
     */
    public ExecutorService ioExecutor = ExecutorFactory.createIoExecutor();

    public ExecutorService serviceExecutor = ExecutorFactory.createServiceExecutor();

    public a_2 storage;

    public HttpDnsConfig(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        // Field initialisers have run by now, so the resolver sees the routes and executors, but
        // storage is still null here.
        resolver = new ServiceResolver(this);
        storage = new a_2();
        storage.b(context, this);
    }

    public void setTimeoutMs(int timeoutMs) {
        if (this.timeoutMs != timeoutMs) {
            this.timeoutMs = timeoutMs;
            persist();
        }
    }

    @Override
    public void onPreferencesLoaded(SharedPreferences prefs) {
        // A missing "enable" key loads as true, the same default as the field.
        this.enabled = prefs.getBoolean("enable", true);
    }

    @Override
    public void onPreferencesEdit(SharedPreferences.Editor editor) {
        editor.putBoolean("enable", this.enabled);
    }

    public ResourceKeySet getPrimaryRoute() {
        return primaryRoute;
    }

    public ServiceResolver getResolver() {
        return resolver;
    }

    public HttpDnsSettings.c getSettings() {
        return settings;
    }

    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        // Compares every field except settings; hashCode uses the same set, so the two stay
        // consistent. Since the setters change these fields, the hash of an instance changes with
        // them.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HttpDnsConfig that = (HttpDnsConfig) o;

        if (enabled != that.enabled) return false;
        if (timeoutMs != that.timeoutMs) return false;
        if (suspended != that.suspended) return false;
        if (blocked != that.blocked) return false;
        if (debugMode != that.debugMode) return false;
        if (!CommonUtil.isEqual(context, that.context)) return false;
        if (!CommonUtil.isEqual(primaryRoute, that.primaryRoute)) return false;
        if (!CommonUtil.isEqual(secondaryRoute, that.secondaryRoute)) return false;
        if (!CommonUtil.isEqual(resolver, that.resolver)) return false;
        if (!CommonUtil.isEqual(appId, that.appId)) return false;
        if (!CommonUtil.isEqual(scheme, that.scheme)) return false;
        if (!CommonUtil.isEqual(hostname, that.hostname)) return false;
        if (!CommonUtil.isEqual(storage, that.storage)) return false;
        if (!CommonUtil.isEqual(ioExecutor, that.ioExecutor)) return false;
        return CommonUtil.isEqual(serviceExecutor, that.serviceExecutor);
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public void persist() {
        // storage is null until the constructor assigns it, so a persist during resolver
        // construction does nothing.
        if (null != this.storage) {
            this.storage.c(this.context, this);
        }
    }

    public void setSettings(HttpDnsSettings.c settings) {
        this.settings = settings;
    }

    public String getAppId() {
        return appId;
    }
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{context, enabled, primaryRoute, secondaryRoute, resolver, appId, scheme,
                hostname, timeoutMs, suspended, blocked, debugMode, storage, ioExecutor, serviceExecutor});
    }

    /**
     * Returns true and persists only when the new name differs. Example: setting "a" twice
     * persists once, and the second call returns false.
     */
    public boolean setHostname(String hostname) {
        if (!this.hostname.equals(hostname)) {
            this.hostname = hostname;
            persist();
            return true;
        }
        return false;
    }

    public boolean setHttps(boolean useHttps) {
        String current = this.scheme;
        this.scheme = useHttps ? "https://" : "http://";
        if (!this.scheme.equals(current)) {
            persist();
        }
        return !scheme.equals(current);
    }

    /**
     * The two preference listeners kept with this config: this object and its resolver.
     */
    public PreferencesListener[] getRoutes() {
        return new PreferencesListener[]{this, this.resolver};
    }

    public ResourceKeySet getSecondaryRoute() {
        return secondaryRoute;
    }

    public ExecutorService getServiceExecutor() {
        return serviceExecutor;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Valid when CommonUtil.matchesHost accepts the configured hostname against the resolver's
     * hostname.
     */
    public boolean isHostValid() {
        return CommonUtil.matchesHost(hostname, this.resolver.getHostname());
    }

    public String getScheme() {
        return scheme;
    }

    public void setDebugMode(boolean enabled) {
        this.debugMode = enabled;
    }

    public boolean isPrimaryAvailable() {
        return this.primaryRoute.isAvailable(resolver);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public Context getContext() {
        return context;
    }

    public String getHostname() {
        return hostname;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isEnabled() {
        // The effective switch: the stored flag and neither runtime block. Example: enabled true
        // with blocked true gives false.
        return enabled && !suspended && !blocked;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            persist();
        }
    }
}
