/*
 * Holds one process-wide ContextWrapper around a Context: init builds it and stores it in the
 * static field, and getInstance returns it, giving null if init was never called.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextInfo extends ContextWrapper {
    public static ContextInfo instance;

    public ContextInfo(Context context) {
        super(context);
    }

    public static ContextInfo getInstance() {
        if (instance == null) {
            new RuntimeException(" ContextInfo getInstance, please invoke init(Context context) method.");
        }
        return instance;
    }

    public static void init(Context context) {
        instance = new ContextInfo(context, 0);
    }

    public ContextInfo(Context context, int i) {
        super(context);
    }
}
