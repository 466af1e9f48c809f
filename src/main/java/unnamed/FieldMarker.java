package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Runtime-retained marker for fields.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@KtTarget(allowedTargets = {AnnotationTarget.FIELD})
@KtRetention(AnnotationRetention.RUNTIME)
public @interface FieldMarker {}
