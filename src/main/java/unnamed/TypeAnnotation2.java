/*
 * A marker annotation with no members that Kotlin allows only on types. Binary retention keeps it
 * in class files but not at runtime, and the empty Java @Target allows it on no Java element.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.TYPE}
)
@Retention(RetentionPolicy.CLASS)
@Target({})
@kotlin.annotation.Retention(
        AnnotationRetention.BINARY
)
public @interface TypeAnnotation2 {
}
