package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field that is set on first use rather than at construction.
 */
@Retention(RetentionPolicy.CLASS)
public @interface LazilyInitialized {
}
