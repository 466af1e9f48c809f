/*
 * Supplies renderers for a P2P session. onCreate builds one VideoRenderContext from the shared EGL
 * context, a render-view factory configured from the session's config, and the shared video track
 * factory. Each getConfRender or createRenderController call then returns a new P2PMemberRender
 * that uses that context. getRenderController returns null, so only createRenderController builds
 * a controller.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.MCS;

import owt.conference.egl.view.VideoRenderViewFactory;

import unnamed.LifecycleComponent;
import android.annotation.NonNull;
import unnamed.P2PMemberRender;
import unnamed.VideoTrackFactoryHolder;
import unnamed.RenderController;
import unnamed.VideoRenderContext;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class P2PRenderService extends BaseService implements LifecycleComponent {

  public VideoRenderContext renderer;

  @Override
  public RenderController getRenderController(Context context) {
    return null;
  }

  @Override
  public IConfRender getConfRender(Context context) {
    return new P2PMemberRender(context, session, renderer);
  }

  @Override
  public RenderController createRenderController(Context context) {
    return new P2PMemberRender(context, session, renderer);
  }

  @Override
  public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
    this.context = context;
    this.session = session;
    // The cast has no type check, so a session of any other type fails here.
    P2pSession p2pSession = (P2pSession) session;

    renderer = new VideoRenderContext(MCS.getInstance().getEglBase().getEglBaseContext(),
        new VideoRenderViewFactory(p2pSession.getOwtConfig()), VideoTrackFactoryHolder.INSTANCE, null);
  }
}
