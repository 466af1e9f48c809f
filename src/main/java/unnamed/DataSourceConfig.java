/*
 * Configuration slot in scope moduleMedusa that exposes one required data source string under the
 * property key value.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

@ModuleScope("moduleMedusa")
public interface DataSourceConfig {

    @PropertyAnnotation(value = "value", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    String getDataSource();
}
