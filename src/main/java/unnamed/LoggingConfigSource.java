/*
 * Wraps another KeyValueStore and forwards each read to it. It returns the delegate's value
 * unchanged after passing RSoLog.a a text that names the method, its arguments and the result. The
 * delegate is called before the text is built, so the text shows the value actually returned, and
 * a call that throws produces no text. refresh is forwarded with no text at all.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.remoteso.index.SoIndexData;
import com.taobao.android.remoteso.log.RSoLog;

import java.util.List;

/**
 * 配置来源的日志包装器
 */
public final class LoggingConfigSource implements KeyValueStore {

    /**
     * Receives every call. This class adds no caching or defaults of its own, so what happens with
     * null keys or library names is up to the delegate.
     */
    @NonNull
    public final KeyValueStore delegate;

    public LoggingConfigSource(@NonNull KeyValueStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isGloballyDisabled() {
        boolean result = delegate.isGloballyDisabled();
        RSoLog.a("config -> read sp" + ", globalDisabled=" + result);
        return result;
    }

    @Override
    public boolean isLibDisabled(@Nullable String libName) {
        boolean result = delegate.isLibDisabled(libName);
        RSoLog.a("config -> read sp" + ", libDisabled=" + result + ", libName=" + libName);
        return result;
    }

    @Override
    public boolean isOnDemandFetchDisabled(@Nullable String libName) {
        boolean result = delegate.isOnDemandFetchDisabled(libName);
        RSoLog.a("config -> read sp" + ", onDemandFetchDisabled=" + result + ", libName=" + libName);
        return result;
    }

    /**
     * defaultValue is both passed through and written into the text, so the default and the
     * delegate's answer appear together, for example ", prefetchIntervalMS=60000,
     * defaultValue=30000".
     */
    @Override
    public long getPrefetchIntervalMs(long defaultValue) {
        long result = delegate.getPrefetchIntervalMs(defaultValue);
        RSoLog.a("config -> read sp" + ", prefetchIntervalMS=" + result + ", defaultValue=" + defaultValue);
        return result;
    }

    @Nullable
    @Override
    public SoIndexData getIndexData() {
        SoIndexData result = delegate.getIndexData();
        RSoLog.a("config -> read sp" + ", indexData=" + result);
        return result;
    }

    @Override
    public boolean readBool(@Nullable String key, boolean defaultValue) {
        boolean result = delegate.readBool(key, defaultValue);
        RSoLog.a("config -> readBool(), key=" + key + " result=" + result + " : defaultValue=" + defaultValue);
        return result;
    }

    @NonNull
    @Override
    public List<String> readStringList(@Nullable String keyPrefix) {
        List<String> list = delegate.readStringList(keyPrefix);
        RSoLog.a("config -> readStringList(), key=" + keyPrefix + ", result=" + list);
        return list;
    }

    /**
     * The text reuses the readStringList() label, so it differs from the plain readStringList text
     * only by the added defaultValue part.
     */
    @NonNull
    @Override
    public List<String> readStringListOrDefault(@Nullable String keyPrefix, @NonNull String defaultValue) {
        List<String> list = delegate.readStringListOrDefault(keyPrefix, defaultValue);
        RSoLog.a("config -> readStringList(), key=" + keyPrefix + ", defaultValue="
                + defaultValue + ", result=" + list);
        return list;
    }

    @Override
    public void refresh() {
        delegate.refresh();
    }

    @Override
    public long readLong(@Nullable String key, long defaultValue) {
        long result = delegate.readLong(key, defaultValue);
        RSoLog.a("config -> readLong(), key=" + key + " longValue=" + result + " : defaultValue=" + defaultValue);
        return result;
    }
}
