/*
 * Runtime-retained annotation with a required int count. Kotlin may place it on type uses, while
 * the empty Java target forbids it on any Java declaration.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Documented
@SinceKotlin(version = "1.7")
@ClassOnlyAnnotation
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
@Target({})
public @interface RepeatCount {
    int count();
}
