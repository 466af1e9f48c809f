/*
 * String keys for session actions (copy session ID, archive, pin, rename) plus a shared DEFAULT
 * instance. Both constructors are empty, so instances carry no state.
 */
package unnamed;

import android.annotation.NonNull;

public final class SessionAction2 {
    @NonNull
    public static final String COPY_SESSION_ID = "copy_session_id";
    @NonNull
    public final static SessionAction2 DEFAULT = new SessionAction2(0);
    /**
     * 归档操作
     */
    @NonNull
    public final static String ARCHIVE = "archive";
    /**
     * 钉住操作
     */
    @NonNull
    public final static String PIN = "pin";
    /**
     * 重命名操作
     */
    @NonNull
    public final static String RENAME = "rename";

    public SessionAction2() {
    }

    public SessionAction2(int i) {
    }
}
