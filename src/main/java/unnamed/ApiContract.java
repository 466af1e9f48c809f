package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration whose behaviour is part of the API contract. */
@Retention(RetentionPolicy.CLASS)
public @interface ApiContract {
}
