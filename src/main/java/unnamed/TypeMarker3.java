/*
 * Annotation for types only, with no elements, kept in source and dropped at compile time. It
 * carries MarkerAnnotation and a KotlinSince version.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@KotlinSince(version = "2.2")
@MarkerAnnotation
public @interface TypeMarker3 {
}
