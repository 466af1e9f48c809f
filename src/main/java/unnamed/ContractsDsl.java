package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a declaration of the contracts DSL. */
@Retention(RetentionPolicy.CLASS)
public @interface ContractsDsl {
}
