package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration compiled for every platform the library targets. */
@Retention(RetentionPolicy.CLASS)
public @interface CrossCompiled {
}
