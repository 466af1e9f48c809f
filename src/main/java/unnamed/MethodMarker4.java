/*
 * Marker annotation for methods with no members. It is kept at runtime so reflection can see it,
 * and it is itself marked with AnnotationMarker.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@AnnotationMarker
public @interface MethodMarker4 {
}
