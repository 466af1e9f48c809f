/*
 * Declares a slot model with three string properties. The title and code properties are marked
 * REQUIRED, and the required property defaults to EMPTY.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

@SlotModel
public interface SlotInput {


    @PropertyAnnotation(value = "title", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    String getTitle();

    @PropertyAnnotation(value = "code", description = "", defaultValue = SlotDefaultValue.REQUIRED)
    String getCode();

    @PropertyAnnotation(value = "required", description = "", defaultValue = SlotDefaultValue.EMPTY)
    String getRequiredValue();


}
