/*
 * Int state codes: idle 0, running 1, paused 2 and done 3, plus a StateDef annotation kept only in
 * source.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface StatusConstants {
    public static final int STATE_DONE = 3;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_RUNNING = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface StateDef {}
}
