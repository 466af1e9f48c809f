/*
 * Runtime-retained annotation for types that carries a containerOf string array, empty by default;
 * @Inherited makes it visible on subclasses through reflection.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Inherited
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ContainerOf {
    String[] containerOf() default {};
}
