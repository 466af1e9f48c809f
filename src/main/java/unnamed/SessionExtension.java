package unnamed;

import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A per-session manager: one instance of each subclass per conference session, made on first
 * request and attached to that session (onAttach keeps it). Sessions are held weakly, so a
 * finished session takes its managers with it.
 */
public abstract class SessionExtension {
    public static final String TAG = "SessionExtension";
    public static final Map<IConfSession, Map<Class<?>, SessionExtension>> EXTENSIONS = new WeakHashMap<>();

    public IConfSession session;

    @Nullable
    public static <T extends SessionExtension> T getExtension(@Nullable IConfSession session, Class<T> cls) {
        if (session == null || cls == null) {
            return null;
        }
        T created;
        synchronized (EXTENSIONS) {
            Map<Class<?>, SessionExtension> extensions = EXTENSIONS.get(session);
            if (extensions == null) {
                extensions = new HashMap<>();
                EXTENSIONS.put(session, extensions);
            }
            SessionExtension existing = extensions.get(cls);
            if (existing != null) {
                return cls.cast(existing);
            }
            try {
                created = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                DDLog.error(TAG, "cannot create " + cls.getSimpleName() + ": " + e);
                return null;
            }
            extensions.put(cls, created);
        }
        created.onAttach(session);
        return created;
    }

    public void onAttach(IConfSession session) {
        this.session = session;
    }
}
