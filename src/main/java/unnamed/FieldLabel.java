/*
 * Field annotation holding one string. Source retention on both the Java and Kotlin sides means it
 * is dropped at compile time and cannot be read by reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.FIELD}
)
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface FieldLabel {
    String value();
}
