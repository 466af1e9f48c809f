/*
 * Marker annotation with no members, kept in class files but not at runtime, for Java and Kotlin.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationRetention;

@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(
    AnnotationRetention.BINARY
)
@SinceKotlin(
    version = "1.2"
)
public @interface BinaryRetained {
}
