/*
 * Runtime-retained annotation for types, carrying a value string, a required flag and a
 * description; all default to empty or false, so it can be applied bare.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ElementInfo {

    String value() default "";

    /**
     * 是否必需的
     */
    boolean required() default false;

    String description() default "";

}
