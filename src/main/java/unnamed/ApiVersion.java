package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The API version a declaration was introduced in. */
@Retention(RetentionPolicy.CLASS)
public @interface ApiVersion {

    String version();
}
