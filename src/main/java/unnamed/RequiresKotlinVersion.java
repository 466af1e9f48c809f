/*
 * Annotation declaring the Kotlin version that a class, method or constructor requires. Source
 * retention is set for both Java and Kotlin, so the annotation is not kept in class files. One
 * element can carry it several times, and Container gathers those repeats. Only version has to be
 * given.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.DeprecationLevel;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.internal.RequireKotlinVersionKind;

@kotlin.annotation.Target(
        allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.TYPEALIAS}
)
@MetadataMarker
@Repeatable(RequiresKotlinVersion.Container.class)
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
@kotlin.annotation.Retention(
        value = AnnotationRetention.SOURCE
)
@VersionSince(
        version = "1.2"
)
public @interface RequiresKotlinVersion {
    String version();

    // When an annotation omits them, the defaults are ERROR level, an empty message, errorCode -1
    // and a language-version check.
    DeprecationLevel level() default DeprecationLevel.ERROR;

    String message() default "";

    int errorCode() default -1;

    RequireKotlinVersionKind versionKind() default RequireKotlinVersionKind.LANGUAGE_VERSION;

    @kotlin.annotation.Target(
            allowedTargets = {AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR, AnnotationTarget.TYPEALIAS}
    )
    @KotlinRepeatable
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
    @kotlin.annotation.Retention(
            value = AnnotationRetention.SOURCE
    )
    @interface Container {
        // Holds the repeated annotations when one element carries several.
        RequiresKotlinVersion[] value();
    }
}
