package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds a colour value. */
@Retention(RetentionPolicy.CLASS)
public @interface ColorValue {
}
