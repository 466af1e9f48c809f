/*
 * Annotation tagged with Marker and kept at runtime, so reflection can see it.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Marker
public @interface RuntimeMarker {
}
