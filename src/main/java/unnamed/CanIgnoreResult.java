package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method whose result callers may ignore. */
@Retention(RetentionPolicy.CLASS)
public @interface CanIgnoreResult {
}
