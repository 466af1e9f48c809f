/*
 * Annotation allowed on methods, constructors and types; it declares no members.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
@NonNullTypeDefaults
public @interface ExperimentalApi4 {}
