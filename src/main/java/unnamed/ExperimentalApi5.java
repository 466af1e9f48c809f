/*
 * Declares an opt-in marker that Kotlin callers must acknowledge, at warning level, when using an
 * annotated class or method. Its retention is kept in class files, not at runtime, for both the
 * Java and the Kotlin view of the annotation.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION})
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@ClassOnlyAnnotation
@RequiresOptIn(level = kotlin.RequiresOptIn.Level.WARNING)
@SinceKotlin(version = "2.0")
public @interface ExperimentalApi5 {

}
