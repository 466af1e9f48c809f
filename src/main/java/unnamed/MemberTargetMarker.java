/*
 * Marker annotation with no members. It is kept in class files but not at runtime. Java allows it
 * on methods and constructors, and Kotlin on functions, properties and constructors.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY,
    AnnotationTarget.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
@java.lang.annotation.Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
public @interface MemberTargetMarker {
}
