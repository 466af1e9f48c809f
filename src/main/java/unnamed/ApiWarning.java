package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A warning shown for uses of a declaration. */
@Retention(RetentionPolicy.CLASS)
public @interface ApiWarning {

    String value();
}
