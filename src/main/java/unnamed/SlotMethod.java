package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a plugin interface's method to the slot named by value (SlotManager); defaultValue says
 * whether the slot may be empty or is required. Written from ExtensionProvider2's use, in the style
 * of PropertyAnnotation. GUESS: read by reflection at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SlotMethod {
    String value();

    SlotDefaultValue defaultValue();
}
