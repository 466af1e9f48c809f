package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an array or collection that always has the given number of elements.
 */
@Retention(RetentionPolicy.CLASS)
public @interface FixedSize {
    int value();
}
