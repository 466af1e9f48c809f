package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration kept for its users; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface UsageMarker {
}
