package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an API that is internal to its library and not for outside use.
 */
@Retention(RetentionPolicy.CLASS)
public @interface InternalApi3 {
}
