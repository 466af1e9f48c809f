package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.ConfigAction;

import java.util.List;

/**
 * One configuration entry of a pluggable component: typed values read by key, each under a
 * condition that picks the variant for the current context, plus the entry's id, name and
 * action.
 */
public interface ConfigItem {

    String getId();

    String getName();

    ConfigAction getAction();

    ConfigAction getAction(String key);

    boolean hasKey(String key);

    Boolean getBoolean(String key, ConditionFunction condition);

    List<Boolean> getBooleanList(String key, ConditionFunction condition);

    Integer getInteger(String key, ConditionFunction condition);

    List<Integer> getIntegerList(String key, ConditionFunction condition);

    Long getLong(String key, ConditionFunction condition);

    List<Long> getLongList(String key, ConditionFunction condition);

    Double getDouble(String key, ConditionFunction condition);

    List<Double> getDoubleList(String key, ConditionFunction condition);

    String getString(String key, ConditionFunction condition);

    List<String> getStringList(String key, ConditionFunction condition);

    /** The text value of a key, as slots read references. */
    default String getValue(String key, ConditionFunction condition) {
        return getString(key, condition);
    }

    default List<String> getValueList(String key, ConditionFunction condition) {
        return getStringList(key, condition);
    }
}
