/*
 * An opt-in marker: Kotlin callers of marked APIs get a warning unless they opt in. It is kept in
 * class files but not at runtime.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

@Documented
@Retention(RetentionPolicy.CLASS)
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@ClassOnlyAnnotation
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
public @interface UnstableApi2 {}
