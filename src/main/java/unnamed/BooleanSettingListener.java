package unnamed;

/**
 * 修改
 */
public interface BooleanSettingListener {
    /**
     * 修改
     *
     * @param key   键
     * @param value 值
     */
    void onFlagChanged(String key, boolean value);
}
