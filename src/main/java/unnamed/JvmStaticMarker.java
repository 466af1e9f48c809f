package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a companion member compiled as a static method.
 */
@Retention(RetentionPolicy.CLASS)
public @interface JvmStaticMarker {
}
