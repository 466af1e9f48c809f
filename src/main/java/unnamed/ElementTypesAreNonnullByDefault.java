package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a scope where element types are non-null unless marked. */
@Retention(RetentionPolicy.CLASS)
public @interface ElementTypesAreNonnullByDefault {
}
