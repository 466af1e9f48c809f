package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.DeprecationLevel;

/** A deprecated declaration: why, how strongly, and what to use instead. */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeprecatedApi {

    String message() default "";

    DeprecationLevel level() default DeprecationLevel.WARNING;

    kotlin.ReplaceWith replaceWith() default @kotlin.ReplaceWith(expression = "", imports = {});
}
