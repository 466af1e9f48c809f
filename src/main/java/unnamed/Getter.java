package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Asks for getters to be generated for the fields of the class.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Getter {
}
