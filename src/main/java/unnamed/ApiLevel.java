package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The Android API level a declaration needs; value and api are the same setting. */
@Retention(RetentionPolicy.CLASS)
public @interface ApiLevel {

    int value() default 1;

    int api() default 1;
}
