/*
 * Marks declarations that callers must explicitly opt into before using them, through Kotlin's
 * RequiresOptIn. The marker is kept in class files but not at runtime.
 */
package unnamed;

import kotlin.SinceKotlin;
import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;

@Documented
@ClassOnlyAnnotation
@Retention(value=RetentionPolicy.CLASS)
@kotlin.annotation.Retention(value=AnnotationRetention.BINARY)
@SinceKotlin(version="2.2")
@RequiresOptIn
public @interface OptInMarker2 {
}
