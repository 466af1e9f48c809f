/*
 * A documented marker annotation with no members, allowed on types, fields, methods and
 * constructors; it has default (CLASS) retention.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ElementMarker {
}
