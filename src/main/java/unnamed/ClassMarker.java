/*
 * Marker annotation, without members, for classes only; CLASS retention, with BINARY on the Kotlin
 * side, keeps it in class files but not at runtime through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@AllowedTargets(allowedTargets = AnnotationTarget.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface ClassMarker {
}
