/*
 * Marks fields only and is kept in source only, for both Java and Kotlin; it shows in generated
 * documentation, carries ClassOnlyAnnotation and has no members.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FIELD)
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@ClassOnlyAnnotation
public @interface FieldAnnotation2 {
}
