/*
 * Samples config reads from several config sources and reports them to a statistics service as
 * points that carry only dimensions. INSTANCE is built first, and the static block then registers
 * the monitor's eight dimensions with an empty measure set. Each commitX call turns null arguments
 * into empty strings and passes them to commit with its source tag. commit lets about one call in
 * a hundred through, looks up the statistics artifact again, encodes the value as a short string
 * plus a type code, and commits it, swallowing any failure.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.text.StringsKt;

/**
 * 在配置分发处采样收集配置值并上报。
 * 监控项：earlyConfig/earlyResult
 */
public final class EarlyConfigTracker {

    public static final String MONITOR_CONFIG = "earlyConfig";
    public static final String MONITOR_RESULT = "earlyResult";

    public static final String DIM_MODULE = "earlyModule";
    public static final String DIM_KEY = "earlyKey";
    public static final String DIM_VALUE = "earlyValue";
    public static final String DIM_TYPE = "earlyType";
    public static final String DIM_HAS_ORG_ID = "hasOrgId";
    public static final String DIM_CONFIG_TYPE = "earlyConfigType";
    public static final String DIM_EQUAL_DEFAULT = "equal_default";
    public static final String DIM_TRACK_VERSION = "track_version";

    /** 值类型枚举 */
    public static final int TYPE_BOOLEAN = 0;
    public static final int TYPE_STRING = 1;
    public static final int TYPE_OTHER = 2;

    /** 配置类型枚举 */
    public static final String SOURCE_LEMON = "lemon";
    public static final String SOURCE_SWITCH = "switch";
    public static final String SOURCE_CLOUD_SETTING = "cloudSetting";
    public static final String SOURCE_CONFIG_DATA = "configData";
    public static final String SOURCE_FAST_CONFIG = "fastConfig";

    /**
     * Seeded from the clock at class load and shared by every shouldSample call, so all instances
     * draw from one sequence.
     */
    public static final Random random = RandomKt.Random(System.currentTimeMillis());

    /**
     * Static fields initialise in order, so random already exists here, and the static block below
     * runs only after this instance is built.
     */
    public static final EarlyConfigTracker INSTANCE = new EarlyConfigTracker(0);

    static {
        INSTANCE.registerMonitor();
    }

    public EarlyConfigTracker() {
    }

    /**
     * The int argument is ignored; it only tells this constructor apart from the no-argument one.
     */
    public EarlyConfigTracker(int marker) {
    }

    /** 1% 采样 */
    public final boolean shouldSample() {
        // nextInt(100) yields 0 to 99 and only the single value 10 passes, so each call has about
        // a 1% chance.
        return random.nextInt(100) == 10;
    }

    public final void registerMonitor() {
        // If no artifact is registered, or it is not a Statistics, registration is skipped, and
        // this class does not call registerMonitor again.
        Object obj = Doraemon.getArtifact("STATISTICS");
        Statistics statistics = obj instanceof Statistics ? (Statistics) obj : null;
        if (statistics != null) {
            try {
                MeasureSet measureSet = MeasureSet.create();

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(DIM_MODULE);
                dimensionSet.addDimension(DIM_KEY);
                dimensionSet.addDimension(DIM_VALUE);
                dimensionSet.addDimension(DIM_TYPE);
                dimensionSet.addDimension(DIM_HAS_ORG_ID);
                dimensionSet.addDimension(DIM_CONFIG_TYPE);
                dimensionSet.addDimension(DIM_EQUAL_DEFAULT);
                dimensionSet.addDimension(DIM_TRACK_VERSION);

                // Any Throwable from building or registering is swallowed, so the static
                // initialiser cannot fail here.
                statistics.register(MONITOR_CONFIG, MONITOR_RESULT, dimensionSet, measureSet);
            } catch (Throwable throwable) {
                // ignore
            }
        }
    }

    public void commitLemon(@Nullable String module, @Nullable String key, @Nullable Object value, @Nullable Object defaultValue,
                            @Nullable Long orgId) {
        // A null value becomes an empty string, so commit reports it as "blank" of string type. A
        // null value with a null default becomes two identical empty strings before the default
        // comparison. orgId stays null, which commit reports as hasOrgId false.
        commit(module == null ? "" : module, key == null ? "" : key,
                value == null ? "" : value, defaultValue == null ? "" : defaultValue, orgId, SOURCE_LEMON);
    }

    public void commitSwitch(@Nullable String module, @Nullable String key, @Nullable Object value, @Nullable Object defaultValue,
                             @Nullable Long orgId) {
        commit(module == null ? "" : module, key == null ? "" : key,
                value == null ? "" : value, defaultValue == null ? "" : defaultValue, orgId, SOURCE_SWITCH);
    }

    public void commitCloudSetting(@Nullable String module, @Nullable String key, @Nullable Object value,
                                   @Nullable Object defaultValue, @Nullable Long orgId) {
        commit(module == null ? "" : module, key == null ? "" : key,
                value == null ? "" : value, defaultValue == null ? "" : defaultValue, orgId, SOURCE_CLOUD_SETTING);
    }

    public void commitConfigData(@Nullable String module, @Nullable String key, @Nullable Object value,
                                 @Nullable Object defaultValue, @Nullable Long orgId) {
        commit(module == null ? "" : module, key == null ? "" : key,
                value == null ? "" : value, defaultValue == null ? "" : defaultValue, orgId, SOURCE_CONFIG_DATA);
    }

    public void commitFastConfig(@Nullable String module, @Nullable String key, @Nullable Object value,
                                 @Nullable Object defaultValue, @Nullable Long orgId) {
        commit(module == null ? "" : module, key == null ? "" : key,
                value == null ? "" : value, defaultValue == null ? "" : defaultValue, orgId, SOURCE_FAST_CONFIG);
    }

    /**
     * 真实的采集和上报逻辑
     */
    public final void commit(String module, String key, Object value, Object defaultValue,
                             Long orgId, String configType) {
        // 采样过滤
        if (!shouldSample()) {
            // Sampling runs first, so the roughly 99% of calls that are dropped skip the artifact
            // lookup and all string work.
            return;
        }
        // Looked up on every sampled call rather than cached; if the statistics artifact is
        // missing, the point is dropped without notice.
        Object obj = Doraemon.getArtifact("STATISTICS");
        Statistics statistics = obj instanceof Statistics ? (Statistics) obj : null;
        if (statistics == null) {
            return;
        }

        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(DIM_MODULE, module);
        dimensionValueSet.setValue(DIM_KEY, key);

        String valueString;
        int type;

        if (value instanceof String) {
            valueString = (String) value;
            // Strings over 15 characters are replaced by their hashCode to keep the dimension
            // short; for example, a 20-character value becomes "hash:" followed by its hash.
            if (valueString.length() > 15) {
                type = TYPE_STRING;
                valueString = "hash:" + value.hashCode();
            } else if (StringsKt.isBlank(valueString)) {
                type = TYPE_STRING;
                valueString = "blank";
            } else {
                type = TYPE_STRING;
            }
        } else if (value instanceof Boolean) {
            type = TYPE_BOOLEAN;
            valueString = value.toString();
        } else {
            type = TYPE_OTHER;
            // Any other type, such as an Integer 5, loses its value and is reported only as
            // "unknown" with type 2.
            valueString = "unknown";
        }

        // The dimension is set only on a match; when value and default differ it is left unset
        // rather than set to false.
        if (Equality.areEqual(value, defaultValue)) {
            dimensionValueSet.setValue(DIM_EQUAL_DEFAULT, "true");
        }

        dimensionValueSet.setValue(DIM_VALUE, valueString);
        dimensionValueSet.setValue(DIM_TYPE, String.valueOf(type));
        // Sends "true" or "false" for whether an org id was given; the id itself is never sent.
        dimensionValueSet.setValue(DIM_HAS_ORG_ID, String.valueOf(orgId != null));
        dimensionValueSet.setValue(DIM_CONFIG_TYPE, configType);

        MeasureValueSet measureValue = MeasureValueSet.create();
        try {
            // Exceptions from the commit are printed and dropped, so a caller never sees a
            // reporting failure.
            statistics.commit(MONITOR_CONFIG, MONITOR_RESULT, dimensionValueSet, measureValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
