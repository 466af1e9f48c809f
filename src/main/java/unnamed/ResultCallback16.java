/*
 * Declares status notifications that carry a key, an int value and a mode, optionally with a flag;
 * Flags and Modes hold the int constants, and their class-retained annotations mark the parameters
 * that take them.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ResultCallback16 extends BaseCallback {

    interface Flags {
        int NONE = 0;
        int PRIMARY = 1;
        int SECONDARY = 2;

        @Retention(RetentionPolicy.CLASS)
        @interface Flag {
        }
    }

    interface Modes {
        int DEFAULT = 0;
        int ALTERNATE = 1;

        @Retention(RetentionPolicy.CLASS)
        @interface Mode {
        }
    }

    void notifyStatus(String key, int value, @Modes.Mode int mode);

    void notifyStatusWithFlag(String key, int value, @Modes.Mode int mode, @Flags.Flag int flag);
}
