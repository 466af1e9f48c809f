package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that stands in for Java 8 APIs and so may use them on older runtimes.
 */
@Retention(RetentionPolicy.CLASS)
public @interface IgnoreJava8API {
}
