package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type (or package) whose parameters and results are non-null unless marked otherwise.
 */
@Retention(RetentionPolicy.CLASS)
public @interface GenericNullness {
}
