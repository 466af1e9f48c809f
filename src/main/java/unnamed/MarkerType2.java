package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Meta-marker put on other marker annotations and marker interfaces.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MarkerType2 {
}
