/*
 * Declares an opt-in marker that may only be placed on annotation classes; Kotlin's RequiresOptIn
 * makes uses of what it marks need explicit opt-in. It is kept in class files but not at runtime,
 * for both Java and Kotlin.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@KotlinDocumented
@RequiresOptIn
@SinceKotlin(version = "2.3")
public @interface UnstableApi {}
