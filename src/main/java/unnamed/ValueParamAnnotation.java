/*
 * Annotation with no members for methods and parameters, kept in class files but not visible
 * through reflection; for Kotlin it also applies to properties, has binary retention, is marked
 * since 1.3 and carries ExperimentalOptIn.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Target({ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.CLASS)
@SinceKotlin(version = "1.3")
@ExperimentalOptIn
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY})
public @interface ValueParamAnnotation {
}
