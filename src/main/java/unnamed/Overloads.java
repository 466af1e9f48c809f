package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Asks the Kotlin compiler for overloads that leave out trailing default arguments.
 */
@Retention(RetentionPolicy.CLASS)
public @interface Overloads {
}
