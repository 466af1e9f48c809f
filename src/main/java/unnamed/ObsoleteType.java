/*
 * Documented, deprecated annotation that can be applied only to types.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Deprecated
@Target({ElementType.TYPE})
public @interface ObsoleteType {
}
