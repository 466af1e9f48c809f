/*
 * Member-less marker for methods, and from Kotlin for functions and property accessors. Source
 * retention means compilers drop it, so only source-level tools can see it.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
@AllowedTargets(allowedTargets = {AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER})
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Documented
@DocumentedMarker
public @interface MethodTarget2 {

}
