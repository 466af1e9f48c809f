/*
 * Member-less marker annotation allowed only on classes. It is kept in the class file but not at
 * runtime, and both Java and Kotlin target and retention are declared so either compiler applies
 * the same limits.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.CLASS)
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@SinceKotlin(version = "1.3")
public @interface ExperimentalMarker5 {
}
