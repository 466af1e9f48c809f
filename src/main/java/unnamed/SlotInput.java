package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

@SlotModel
public interface SlotInput {


    @SlotKey(value = "title", defaultValue = SlotDefaultValue.REQUIRED)
    String getTitle();

    @SlotKey(value = "code", defaultValue = SlotDefaultValue.REQUIRED)
    String getCode();

    /**
     * This key has no REQUIRED default, unlike title and code.
     */
    @SlotKey("required")
    String getRequiredValue();


}
