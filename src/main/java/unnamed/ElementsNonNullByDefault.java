package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a scope where elements are non-null unless marked. */
@Retention(RetentionPolicy.CLASS)
public @interface ElementsNonNullByDefault {
}
