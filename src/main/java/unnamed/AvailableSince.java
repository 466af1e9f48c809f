package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration available since a given release. */
@Retention(RetentionPolicy.CLASS)
public @interface AvailableSince {
}
