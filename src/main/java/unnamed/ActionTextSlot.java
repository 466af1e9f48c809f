package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * 行动描述
 */

@SlotType("actionText")
@Deprecated
public interface ActionTextSlot<H> {

	@SlotField("text")
	String getText(H host);

	/**
	 * REQUIRED means this field gets no default action.
	 */
	@SlotField(value = "action", defaultValue = SlotDefaultValue.REQUIRED)
	SlotAction<H> getAction();

	

}
