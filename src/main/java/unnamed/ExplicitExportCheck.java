/*
 * Annotation kept at runtime and allowed on classes from both Java and Kotlin, carrying one
 * boolean element, couldBeConvertedToExplicitExport.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@ClassRetainedAnnotation
public @interface ExplicitExportCheck {
  boolean couldBeConvertedToExplicitExport();
}
