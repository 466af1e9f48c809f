package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that loads data.
 */
@Retention(RetentionPolicy.CLASS)
public @interface LoadOperation {
}
