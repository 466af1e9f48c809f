/*
 * Reads device-tuning settings as strings from a ConfigSource and turns them into booleans,
 * numbers and bit masks, falling back to a default when a value is missing or does not parse.
 * Policies combine a stored boolean with comma-separated brand and model lists. Those lists sit
 * under keys built from the policy name plus a suffix and are matched against Build.BRAND and
 * Build.MODEL. Every read goes through store.getString, and the class keeps no state besides the
 * store.
 */
package unnamed;

import com.taobao.taopai.business.session.ConfigSource;

import android.os.Build;
import android.text.TextUtils;

import java.util.StringTokenizer;
import org.jetbrains.annotations.Nullable;

public final class DeviceFlagConfig {
    public static final String KEY_EXPORTER_FLAGS = "exporterFlags";
    public static final String KEY_EXPORTER_X264_OPTIONS = "exporterX264Options";
    public static final String KEY_IMPORTER_FLAGS = "importerFlags";
    public static final String KEY_IMPORTER_X264_OPTIONS = "importerX264Options";
    public static final String KEY_MULTI_THREAD_RENDER = "recorderMultiThreadRender";
    public static final String KEY_MULTI_THREAD_RENDER_MODEL_BLACKLIST = "recorderMultiThreadRender#MODEL#BLACKLIST";
    public static final String KEY_MULTI_THREAD_RENDER_MODEL_WHITELIST = "recorderMultiThreadRender#MODEL#WHITELIST";
    public static final String KEY_USE_CAMERA2 = "useCamera2";
    /**
     * Parallel arrays: the name at index i sets the bit at index i, so each name array and its
     * value array must keep the same length and order.
     */
    public static final String[] EXPORTER_FLAG_NAMES = {"video-encoder-thread", "fix-video-timestamp"};
    public static final int[] EXPORTER_FLAG_VALUES = {1, 2};
    public static final String[] IMPORTER_FLAG_NAMES = {"video-encoder-thread", "fix-video-timestamp"};
    public static final int[] IMPORTER_FLAG_VALUES = {1, 2};
    public final ConfigSource store;

    public DeviceFlagConfig(ConfigSource store) {
        this.store = store;
    }

    @Nullable
    public static boolean matchesCurrentModel(@Nullable String modelList) {
        return listContains(modelList, Build.MODEL);
    }

    /**
     * Splits on commas and trims each element, then compares exactly and case-sensitively, so "A1,
     * B2" contains "B2". A null list contains nothing.
     */
    @Nullable
    public static boolean listContains(@Nullable String list, String item) {
        if (list == null) {
            return false;
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
        splitter.setString(list);
        for (String elem : splitter) {
            if (elem.trim().equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ORs the bit of each recognised name and ignores unknown names, without trimming tokens. So
     * "fix-video-timestamp,video-encoder-thread" gives 2|1 = 3, while "fix-video-timestamp,
     * video-encoder-thread" gives only 2.
     */
    public static int parseFlags(String flagNames, String[] names, int[] values) {
        StringTokenizer st = new StringTokenizer(flagNames, ",");
        int flagValue = 0;
        while (st.hasMoreTokens()) {
            String f = st.nextToken();
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(f)) {
                    flagValue |= values[i];
                    break;
                }
            }
        }
        return flagValue;
    }

    public int getFlags(CodecSpec spec) {
        return getFlags(spec.key, spec.value.intValue(), spec.flagNames, spec.flagValues);
    }

    public int getFlags(String flagsName) {
        return getFlags(flagsName, 0);
    }

    /**
     * Only the importer and exporter keys have flag tables; any other key returns 0 even when
     * defVal is nonzero.
     */
    public int getFlags(String flagsName, int defVal) {
        switch (flagsName) {
            case KEY_IMPORTER_FLAGS:
                return getFlags(flagsName, defVal, IMPORTER_FLAG_NAMES, IMPORTER_FLAG_VALUES);
            case KEY_EXPORTER_FLAGS:
                return getFlags(flagsName, defVal, EXPORTER_FLAG_NAMES, EXPORTER_FLAG_VALUES);
            default:
                return 0;
        }
    }

    /**
     * Unlike getBoolean(String, boolean), this goes through isEnabled, so the brand and model
     * lists for the key can override the stored value.
     */
    public boolean getBoolean(DeviceListConfig switchName) {
        return isEnabled(switchName.key, switchName.value.booleanValue());
    }

    public boolean getBoolean(String switchName, boolean defVal) {
        String strK = store.getString(switchName);
        // A missing or empty value falls back to defVal; any other text is false unless it equals
        // "true", ignoring case.
        if (TextUtils.isEmpty(strK)) {
            return defVal;
        }
        return Boolean.parseBoolean(strK);
    }

    public float getFloat(String name, float defVal) {
        String v = store.getString(name);
        // Parsing a null value also throws, so both an absent and a malformed value return defVal;
        // getInt below works the same way.
        try {
            return Float.parseFloat(v);
        } catch (Throwable th) {
            return defVal;
        }
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    public int getInt(String name, int defVal) {
        String v = store.getString(name);
        try {
            return Integer.parseInt(v);
        } catch (Throwable th) {
            return defVal;
        }
    }

    /**
     * Only the multi-thread render policy is known, and it defaults to enabled. Any other name
     * goes to Preconditions2.fail, and false is returned if that call comes back.
     */
    public boolean isPolicyEnabled(String name) throws IllegalArgumentException {
        if (name.equals(KEY_MULTI_THREAD_RENDER)) {
            return isEnabled(name, true);
        }
        Preconditions2.fail("unknown policy: ".concat(name));
        return false;
    }

    // Brand blacklist disables, model whitelist enables, model blacklist always wins.
    public boolean isEnabled(String policyName, boolean def) {
        boolean enabled = getBoolean(policyName, def);
        if (isCurrentBrandListed(policyName + "#BRAND#BLACKLIST")) {
            enabled = false;
        }
        // Checked after the brand blacklist, so a whitelisted model is enabled even on a
        // blacklisted brand. For example, stored false, brand listed and model whitelisted gives
        // true, unless the model is also blacklisted.
        if (isCurrentModelListed(policyName + "#MODEL#WHITELIST")) {
            enabled = true;
        }
        if (isCurrentModelListed(policyName + "#MODEL#BLACKLIST")) {
            return false;
        }
        return enabled;
    }

    public String getString(String name) {
        return this.store.getString(name);
    }

    public boolean isCurrentBrandListed(String key) {
        return listContains(this.store.getString(key), Build.BRAND);
    }

    public boolean isCurrentModelListed(String key) {
        return listContains(this.store.getString(key), Build.MODEL);
    }

    public final int getFlags(String flagsName, int defVal, String[] names, int[] values) {
        String flags = this.store.getString(flagsName);
        // Only an absent value returns defVal; a present value naming no known flags parses to 0.
        if (flags == null) {
            return defVal;
        }
        return parseFlags(flags, names, values);
    }
}
