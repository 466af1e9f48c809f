package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds an ARGB colour. */
@Retention(RetentionPolicy.CLASS)
public @interface ArgbInt {
}
