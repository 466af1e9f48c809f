/*
 * A runtime-visible annotation for methods: value is required, defaultProcess defaults to true and
 * maxSdkVersion to 0.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface HookMethod {
    boolean defaultProcess() default true;

    int maxSdkVersion() default 0;

    String[] value();
}
