package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds an attribute resource id. */
@Retention(RetentionPolicy.CLASS)
public @interface AttrResId {
}
