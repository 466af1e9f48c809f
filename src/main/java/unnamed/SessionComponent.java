package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * A component of one conference session: attached to the session it serves and detached when the
 * session ends. Components are looked up through the session (a BizService, like its other
 * services).
 */
public abstract class SessionComponent implements BizService {

    public IConfSession session;

    public static <T extends BizService> T getComponent(IConfSession session, Class<T> cls) {
        return session.getComponent(cls);
    }

    public void attach(@NonNull IConfSession session) {
        this.session = session;
    }

    public void detach() {
        this.session = null;
    }
}
