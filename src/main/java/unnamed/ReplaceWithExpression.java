package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the replacement expression of a deprecated declaration; nothing reads it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ReplaceWithExpression {
}
