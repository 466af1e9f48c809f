package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a public entry point of the multi-task (recent task) API.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MultiTaskApi {
}
