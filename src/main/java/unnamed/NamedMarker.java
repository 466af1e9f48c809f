/*
 * Runtime-retained Kotlin type annotation that carries a name string. Its empty Java target list
 * means Java declarations cannot use it, so it applies only to type usages in Kotlin.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(
   allowedTargets = {AnnotationTarget.TYPE}
)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@KotlinDocumented
@SinceKotlin(
   version = "1.1"
)
public @interface NamedMarker {
   String name();
}
