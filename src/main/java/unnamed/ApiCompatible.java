package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an API kept compatible across releases. */
@Retention(RetentionPolicy.CLASS)
public @interface ApiCompatible {
}
