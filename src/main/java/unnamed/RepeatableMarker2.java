/*
 * Declares a repeatable marker annotation for classes, with source-only retention for both Java
 * and Kotlin, so it is discarded after compilation; repeated uses are gathered in Container.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE})
@Repeatable(RepeatableMarker2.Container.class)
@MetadataMarker
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.PROPERTY})
public @interface RepeatableMarker2 {

    // Holds the repeated markers in value, with the same targets and source-only retention as the
    // marker itself.
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Target(allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.PROPERTY})
    @KotlinRepeatable
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface Container {
        RepeatableMarker2[] value();
    }
}
