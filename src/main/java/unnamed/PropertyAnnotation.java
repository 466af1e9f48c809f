package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotDefaultValue;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a configuration getter to the slot named by value; the config extension finds it by
 * reflection at run time. defaultValue says whether the slot may be empty or is required.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PropertyAnnotation {
    String value();

    String description();

    SlotDefaultValue defaultValue();
}
