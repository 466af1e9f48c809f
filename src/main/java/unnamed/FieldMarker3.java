/*
 * Field annotation kept at runtime and documented, with no members; it carries the tv3 and
 * NonNullDefault annotations itself.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@tv3
@Documented
@NonNullDefault
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMarker3 {}
