package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a function whose body is inlined at each call site by the Kotlin compiler.
 */
@Retention(RetentionPolicy.CLASS)
public @interface InlineMarker {
}
