package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type that has a separate GWT (emulated) version.
 */
@Retention(RetentionPolicy.CLASS)
public @interface GwtEmulated {
    boolean emulated() default false;
}
