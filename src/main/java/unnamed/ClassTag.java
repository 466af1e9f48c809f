package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class tag of the generated code. */
@Retention(RetentionPolicy.CLASS)
public @interface ClassTag {
}
