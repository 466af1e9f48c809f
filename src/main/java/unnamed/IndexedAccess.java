package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an accessor that reads one fixed position of a record.
 */
@Retention(RetentionPolicy.CLASS)
public @interface IndexedAccess {
}
