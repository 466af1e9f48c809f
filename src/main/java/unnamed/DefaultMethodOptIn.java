/*
 * Runtime-retained annotation for Java methods, also allowed on Kotlin functions and properties;
 * it has no members and is deprecated in favour of the all or all-compatibility -Xjvm-default
 * modes.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.SinceKotlin;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY})
@SinceKotlin(version = "1.2")
@Target(ElementType.METHOD)
@kotlin.Deprecated(message = "Switch to new -Xjvm-default modes: `all` or `all-compatibility`")
@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultMethodOptIn {
}
