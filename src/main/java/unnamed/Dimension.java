package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int or float that holds a dimension. */
@Retention(RetentionPolicy.CLASS)
public @interface Dimension {
}
