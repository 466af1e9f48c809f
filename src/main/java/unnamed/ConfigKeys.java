package unnamed;

/**
 * Which function-point config container holds a key's slots, as FpConfigManager reads them: the
 * containers are named after their keys' prefix ("dt_..." keys in "dt_fp_config_container",
 * DingtalkBaseFpConfigs_Impl; "im_..." keys in "im_fp_config_container", IMConfigContainer_Impl).
 */
public final class ConfigKeys {

    public static final ConfigKeys INSTANCE = new ConfigKeys();

    public static final String CONTAINER_SUFFIX = "_fp_config_container";

    /**
     * The container name for a key: its prefix up to the first '_' plus "_fp_config_container"
     * (the whole key when it has no '_').
     */
    public String resolve(String key) {
        int end = key.indexOf('_');
        return (end > 0 ? key.substring(0, end) : key) + CONTAINER_SUFFIX;
    }
}
