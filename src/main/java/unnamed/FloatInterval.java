package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a floating-point value that lies in [from, to].
 */
@Retention(RetentionPolicy.CLASS)
public @interface FloatInterval {
    double from() default Double.NEGATIVE_INFINITY;

    double to() default Double.POSITIVE_INFINITY;
}
