/*
 * Marker annotation with no elements, applicable to methods, constructors and types, and itself
 * annotated with NonNullDefault.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
@NonNullDefault
public @interface TraceMarker {
}
