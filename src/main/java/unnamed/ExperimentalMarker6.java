/*
 * Marker annotation allowed only on classes and declared for both Java and Kotlin. It is kept in
 * class files but not visible through reflection at runtime, and it carries an optional string
 * array b that defaults to empty.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.jvm.JvmName;

@AllowedTargets(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(version = "1.6")
public @interface ExperimentalMarker6 {
    @JvmName(name = "b")
    String[] b() default {};
}
