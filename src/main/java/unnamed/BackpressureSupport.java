/*
 * Marks a method or type with the BackpressureKind it supports, and runtime retention keeps the
 * mark readable through reflection.
 */
package unnamed;

import io.reactivex.annotations.BackpressureKind;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface BackpressureSupport {
    // The only element, so usages can give the kind without naming it.
    BackpressureKind value();
}
