package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the lock that must be held when the field is read or written.
 */
@Retention(RetentionPolicy.CLASS)
public @interface LockGuard {
    String value();
}
