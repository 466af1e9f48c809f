package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member of the plain static utility API; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface UtilityApi {
}
