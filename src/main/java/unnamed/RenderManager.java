package unnamed;

import android.annotation.Nullable;
import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The session's render controllers, one per context (a screen showing the conference): made on
 * request (the members' renders, not the camera preview), looked up again by the same context,
 * and all released with the session's render service.
 */
public class RenderManager {
    public final IConfSession session;
    @Nullable
    public final MoziClient2 client;
    public final Map<Context, RenderController> controllers = new WeakHashMap<>();

    public RenderManager(IConfSession session, @Nullable MoziClient2 client) {
        this.session = session;
        this.client = client;
    }

    public synchronized RenderController createRenderController(Context context) {
        RenderController controller = new SmartConfRender(context, session, false);
        controllers.put(context, controller);
        return controller;
    }

    @Nullable
    public synchronized RenderController getRenderController(Context context) {
        return controllers.get(context);
    }

    public synchronized IConfRender getConfRender(Context context) {
        RenderController controller = controllers.get(context);
        return controller != null ? controller : createRenderController(context);
    }

    public void release() {
        List<RenderController> all;
        synchronized (this) {
            all = new ArrayList<>(controllers.values());
            controllers.clear();
        }
        for (RenderController controller : all) {
            controller.release();
        }
    }
}
