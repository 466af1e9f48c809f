package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the lock that must be held when the field is read or written, or the method is called.
 */
@Retention(RetentionPolicy.CLASS)
public @interface GuardedByLock {
    String value();
}
