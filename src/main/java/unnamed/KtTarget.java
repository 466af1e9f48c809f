package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kotlin form of the allowed targets of an annotation class.
 */
@Retention(RetentionPolicy.CLASS)
public @interface KtTarget {
    kotlin.annotation.AnnotationTarget[] allowedTargets();
}
