package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

import java.util.List;

/**
 * The app's language-pack (medusa) container: its default language, the languages it supports and
 * its data source.
 */
public interface AppMedusaConfig {

    @PropertyAnnotation(value = "defaultLanguage", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    String getDefaultLanguage();

    @PropertyAnnotation(value = "supportLanguages", description = "", defaultValue = SlotDefaultValue.EMPTY)
    List<SlotInput> getSupportLanguages();

    @PropertyAnnotation(value = "dataSource", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    String getDataSource();
}
