/*
 * Declares a marker annotation kept only in source, usable on Java types and on Kotlin classes and
 * properties, and allowed more than once on the same element.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(
   allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.PROPERTY}
)
@MetadataMarker
@Repeatable(RepeatableMarker.RepeatableMarkerContainer.class)
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface RepeatableMarker {

    @kotlin.annotation.Target(
       allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.PROPERTY}
    )
    @KotlinRepeatable
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    public @interface RepeatableMarkerContainer {
        // Holds the RepeatableMarker uses repeated on one element, which Java's @Repeatable
        // requires as a container.
        RepeatableMarker[] value();
    }
}
