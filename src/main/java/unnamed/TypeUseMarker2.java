/*
 * Memberless annotation for Kotlin type uses only; source retention drops it after compilation,
 * and the empty Java target rules out every Java declaration site.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.TYPE)
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@KotlinDocumented
public @interface TypeUseMarker2 {
}
