package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the module a class belongs to.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ModuleScope {
    String value();
}
