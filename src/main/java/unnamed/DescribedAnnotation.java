/*
 * Deprecated marker for types, kept at runtime so reflection can read its description and value,
 * which are both empty unless set.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface DescribedAnnotation {
    String description() default "";
    String value() default "";
}
