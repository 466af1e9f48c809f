package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds a view id resource.
 */
@Retention(RetentionPolicy.CLASS)
public @interface IdRes2 {
}
