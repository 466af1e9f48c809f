/*
 * Runtime-retained annotation for types and other annotations, inherited by subclasses, carrying a
 * message that defaults to asking for a real instance.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RealInstanceRequired {
   String value() default "Create a real instance instead";
}
