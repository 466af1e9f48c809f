/*
 * String constants for the continue and stop actions, plus a SOURCE-retention marker annotation
 * that is discarded after compilation.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface FlowControl {
    public static final String continueAction = "CONTINUE";
    public static final String stopAction = "STOP";

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {
    }
}
