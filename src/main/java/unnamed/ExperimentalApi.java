package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Opt-in marker of classes and functions (and of annotation classes); its users are warned, not
 * stopped. Binary retention keeps it visible when compiling against this module.
 */
@Retention(RetentionPolicy.CLASS)
@KotlinDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE, ElementType.METHOD})
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION})
@Documented
public @interface ExperimentalApi {
}
