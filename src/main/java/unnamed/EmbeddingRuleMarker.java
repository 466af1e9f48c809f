package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an activity embedding rule declaration. */
@Retention(RetentionPolicy.CLASS)
public @interface EmbeddingRuleMarker {
}
