package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kotlin form of the retention of an annotation class.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KtRetention {
    kotlin.annotation.AnnotationRetention value() default kotlin.annotation.AnnotationRetention.RUNTIME;
}
