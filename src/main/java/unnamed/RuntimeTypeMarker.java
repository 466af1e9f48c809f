/*
 * Declares a member-less annotation that can only be placed on classes and other types, is
 * retained at runtime so reflection can read it, and is marked as documented; the Java and
 * Kotlin-style annotations state the same target and retention.
 */
package unnamed;

import kotlin.annotation.MustBeDocumented;
import kotlin.SinceKotlin;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@unnamed.Target(allowedTargets = {AnnotationTarget.CLASS})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@unnamed.Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
@SinceKotlin(
   version = "1.5"
)
public @interface RuntimeTypeMarker {
}
