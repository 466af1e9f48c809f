/*
 * Int constants for the five recording states, 0 to 4; the annotation itself is source-only and
 * not kept in class files.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecordState {
    public static final int STATE_ERROR = 4;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_STOPPED = 3;
}
