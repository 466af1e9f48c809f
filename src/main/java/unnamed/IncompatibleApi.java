package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an API that is not available on every platform the library targets.
 */
@Retention(RetentionPolicy.CLASS)
public @interface IncompatibleApi {
}
