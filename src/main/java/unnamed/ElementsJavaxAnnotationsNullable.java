package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a scope where javax nullability annotations apply to elements. */
@Retention(RetentionPolicy.CLASS)
public @interface ElementsJavaxAnnotationsNullable {
}
