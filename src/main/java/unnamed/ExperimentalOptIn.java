/*
 * Opt-in marker that may be placed only on annotation classes. Because it carries RequiresOptIn at
 * ERROR level, Kotlin code that uses an annotation so marked fails to compile unless it opts in.
 * It is kept in class files but not at run time.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Documented
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.CLASS)
@ClassOnlyAnnotation
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@KotlinSince(version = "1.3")
public @interface ExperimentalOptIn {
}
