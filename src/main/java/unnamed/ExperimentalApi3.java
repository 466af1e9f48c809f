/*
 * Annotation for methods, constructors and types, itself carrying ExperimentalMarker7, with
 * default class retention.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
@ExperimentalMarker7
public @interface ExperimentalApi3 {
}
