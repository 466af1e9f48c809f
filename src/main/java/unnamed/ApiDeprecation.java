package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an API that is deprecated. */
@Retention(RetentionPolicy.CLASS)
public @interface ApiDeprecation {
}
