package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks code that runs only from the given Android API level on.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MinApiLevel {
    int api();
}
