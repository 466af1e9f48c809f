package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfRender;

/**
 * The session's render service (LifecycleComponent): render controllers per context and the
 * conference render for a context. RenderServiceImpl (MCS) and P2PRenderService implement it.
 */
public interface ServiceBase {
    RenderController createRenderController(Context context);

    RenderController getRenderController(Context context);

    IConfRender getConfRender(Context context);
}
