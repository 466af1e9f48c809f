package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an annotation that appears in generated documentation. */
@Retention(RetentionPolicy.CLASS)
public @interface DocumentedMarker {
}
