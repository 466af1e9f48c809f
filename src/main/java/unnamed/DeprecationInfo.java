package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.DeprecationLevel;

/** A deprecated declaration: why, how strongly, and what to use instead. */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeprecationInfo {

    String message() default "";

    DeprecationLevel level() default DeprecationLevel.WARNING;

    ReplacementHint replaceWith() default @ReplacementHint(expression = "");
}
