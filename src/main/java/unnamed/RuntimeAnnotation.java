/*
 * Marker annotation kept at runtime, itself tagged with MarkerAnnotation.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
public @interface RuntimeAnnotation {
}
