/*
 * Member-less marker allowed only on fields, kept in class files but not at runtime, with a
 * matching Kotlin field target and binary retention.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.CLASS)
@AllowedTargets(allowedTargets = {AnnotationTarget.FIELD})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Documented
@DocumentedMarker
public @interface FieldTarget {
}
