/*
 * Marker annotation with no members. It applies only to type declarations and is kept in class
 * files, matching Kotlin binary retention.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KtTarget(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@KtRetention(AnnotationRetention.BINARY)
public @interface ClassOnlyMarker {
}
