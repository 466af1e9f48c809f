package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinTarget(allowedTargets = AnnotationTarget.TYPE)
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({})
@KotlinRetention(AnnotationRetention.SOURCE)
@KotlinDocumented
public @interface TypeUseMarker2 {
}
