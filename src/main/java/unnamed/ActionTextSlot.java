/*
 * Declares a deprecated slot, keyed actionText in config, that reads display text per host and
 * supplies an action.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

/**
 * 行动描述
 */

@ConfigKey("actionText")
@Deprecated
public interface ActionTextSlot<H> {

	@PropertyAnnotation(value = "text", description = "", defaultValue = SlotDefaultValue.EMPTY)
	String getText(H host);

	/**
	 * The action has no default and must be supplied.
	 */
	@PropertyAnnotation(value = "action", description = "", defaultValue = SlotDefaultValue.REQUIRED)
	SlotAction<H> getAction();

	

}
