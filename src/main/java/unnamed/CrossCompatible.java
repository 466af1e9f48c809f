package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration that works on every platform the library targets. */
@Retention(RetentionPolicy.CLASS)
public @interface CrossCompatible {
}
