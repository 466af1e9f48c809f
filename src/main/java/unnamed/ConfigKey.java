package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The configuration key a constant stands for. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigKey {

    String key() default "";

    String value() default "";
}
