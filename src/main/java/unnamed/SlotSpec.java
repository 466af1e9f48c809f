package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * One slot a plugin declares (its descriptor's slots): the key its settings give it under, whether
 * the value names another plugin, what the slot holds when no value is given, and the plugin
 * used then.
 */
public class SlotSpec {

    public String key;
    public boolean pluginRef;
    public SlotDefaultValue defaultValue;
    public String defaultName;

    public SlotSpec(String key, boolean pluginRef, SlotDefaultValue defaultValue, String defaultName) {
        this.key = key;
        this.pluginRef = pluginRef;
        this.defaultValue = defaultValue;
        this.defaultName = defaultName;
    }
}
