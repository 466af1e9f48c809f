package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method whose result the caller may (CanIgnoreReturnValue) or must (MustUseResult) use.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MustUseResult {
}
