package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an integer whose value lies in [from, to].
 */
@Retention(RetentionPolicy.CLASS)
public @interface IntegerBounds {
    long from() default Long.MIN_VALUE;

    long to() default Long.MAX_VALUE;
}
