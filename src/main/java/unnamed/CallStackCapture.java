package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a call whose caller stack is captured for tracing. */
@Retention(RetentionPolicy.CLASS)
public @interface CallStackCapture {
}
