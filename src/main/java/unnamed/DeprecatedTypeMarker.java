/*
 * Documented annotation, itself deprecated, usable only on type declarations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Deprecated
@Target({ElementType.TYPE})
public @interface DeprecatedTypeMarker {
}
