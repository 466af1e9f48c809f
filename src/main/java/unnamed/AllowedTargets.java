package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationTarget;

/** The kinds of declaration a Kotlin annotation may be applied to. */
@Retention(RetentionPolicy.RUNTIME)
public @interface AllowedTargets {

    AnnotationTarget[] allowedTargets();
}
