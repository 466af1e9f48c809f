/*
 * Annotation for classes, kept in class files but not at run time, that names another annotation
 * class as its marker. It is itself flagged with ExperimentalMarker and marked as available since
 * Kotlin 1.8.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Target({ElementType.TYPE})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@ExperimentalMarker
@SinceKotlin(version = "1.8")
@AllowedTargets(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.CLASS)
public @interface OptInMarker {
    Class<? extends Annotation> markerClass();
}
