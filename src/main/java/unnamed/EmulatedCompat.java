package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration that works on every platform the library targets, emulated where needed. */
@Retention(RetentionPolicy.CLASS)
public @interface EmulatedCompat {

    boolean emulated() default false;

    boolean serializable() default false;
}
