package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration that is part of the public API surface. */
@Retention(RetentionPolicy.CLASS)
public @interface ApiSurface {
}
