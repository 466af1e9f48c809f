package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a state holder whose public state changes only through its own notifications (the
 * compiler-only marker EmptyStatePageStateHolder carries, like Compose's @Stable). No code reads it.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface StableMarker {
}
