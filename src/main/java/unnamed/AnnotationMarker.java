package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a marker annotation of the annotation classes. */
@Retention(RetentionPolicy.CLASS)
public @interface AnnotationMarker {
}
