package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks where a class or member is referenced from the app's own code; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ReferencePos {
}
