/*
 * A Boolean-valued KeyValuePair made from a string key, with three fixed key strings kept as
 * constants.
 */
package unnamed;

public class DeviceListConfig extends KeyValuePair<Boolean> {
    public static final String BRAND_BLACKLIST = "#BRAND#BLACKLIST";
    public static final String MODEL_BLACKLIST = "#MODEL#BLACKLIST";
    public static final String MODEL_WHITELIST = "#MODEL#WHITELIST";

    public DeviceListConfig(String key, boolean value) {
        super(key, value);
    }
}
