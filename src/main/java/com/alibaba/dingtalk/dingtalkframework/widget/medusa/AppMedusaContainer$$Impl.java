/*
 * Exposes configuration as typed getters: a caller stores a ConfigItem through setSettings, and
 * each getter then looks up one named slot in it through SlotUtils. Nothing is cached, so every
 * call reads the current settings. The default-language and data-source slots are marked required,
 * while the language list defaults to empty.
 */
package com.alibaba.dingtalk.dingtalkframework.widget.medusa;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;
import com.alibaba.dingtalk.dingtalkframework.impl.slot.SlotUtils;

import java.util.List;

import unnamed.AppMedusaConfig;
import unnamed.ConfigItem;
import unnamed.Configurable;
import unnamed.EmptyCheckable;
import unnamed.PropertyAnnotation;
import unnamed.SlotInput;

public class AppMedusaContainer$$Impl implements Configurable, AppMedusaConfig, EmptyCheckable {
    public ConfigItem slots;

    @Override
    public void setSettings(ConfigItem value) {
        this.slots = value;
    }

    @Override
    public ConfigItem getSettings2() {
        return this.slots;
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.REQUIRED, description = "", value = "defaultLanguage")
    public String getDefaultLanguage() {
        return SlotUtils.getSlotString(this.slots, "defaultLanguage", this);
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.EMPTY, description = "", value = "supportLanguages")
    public List<SlotInput> getSupportLanguages() {
        // The element type is given twice: as a fully qualified class name in text, and as
        // SlotInput for the returned list. The text must name the language entry class in this
        // package, so moving or renaming that class means changing this string too.
        return SlotUtils.getSlotList(this.slots, "supportLanguages", this, "com.alibaba.dingtalk.dingtalkframework.widget.medusa.MedusaLanguage", SlotInput.class);
    }

    @Override
    @PropertyAnnotation(defaultValue = SlotDefaultValue.REQUIRED, description = "", value = "dataSource")
    public String getDataSource() {
        return SlotUtils.getSlotString(this.slots, "dataSource", this);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }
}
