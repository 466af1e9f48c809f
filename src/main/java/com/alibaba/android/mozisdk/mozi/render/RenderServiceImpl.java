/*
 * Owns a RenderManager for one conference session and hands out render controllers and the
 * conference render object by passing each context straight to it. onCreate stores the context and
 * session and builds the manager from the session and its Mozi client, which may be null. Every
 * other method uses renderManager, which is null until onCreate runs. onDestroy marks the service
 * destroyed and releases the manager.
 */
package com.alibaba.android.mozisdk.mozi.render;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;

import unnamed.LifecycleComponent;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RenderController;
import unnamed.RenderManager;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class RenderServiceImpl extends BaseService implements LifecycleComponent {

    public IConfSession confSession;

    public MoziClient2 client;

    public RenderManager renderManager;
    /**
     * The manager receives the client as an argument, so assigning the client field after building
     * it does not affect what the manager gets.
     */
    private void initRender(@NonNull IConfSession session,
                            @Nullable MoziClient2 client) {
        this.confSession = session;
        this.renderManager = new RenderManager(session, client);
        this.client = client;
    }

    @Override
    public void onCreate(@NonNull Context context,
                         @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        initRender(session, session.getMoziSession());
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        renderManager.release();
    }

    @Override
    public RenderController createRenderController(Context context) {
        return renderManager.createRenderController(context);
    }

    @Override
    public RenderController getRenderController(Context context) {
        return renderManager.getRenderController(context);
    }

    @Override
    public IConfRender getConfRender(Context context) {
        return renderManager.getConfRender(context);
    }
}
