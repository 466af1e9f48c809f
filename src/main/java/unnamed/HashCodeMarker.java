package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a hashCode method that must stay in step with equals.
 */
@Retention(RetentionPolicy.CLASS)
public @interface HashCodeMarker {
}
