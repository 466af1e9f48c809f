/*
 * Forwards each tick time to the P2P client of the session, which is obtained once in onCreate. If
 * no P2pSession is obtained, client stays null and ticks are ignored.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.CastUtil;

import owt.p2p.P2PClient;

import android.annotation.NonNull;
import unnamed.TickListener;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class P2PStatService extends BaseService implements TickListener {

  public P2PClient client;

  @Override
  public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
    this.context = context;
    this.session = session;

    P2pSession p2pSession = CastUtil.castTo(session, P2pSession.class);
    if (p2pSession != null) {
      // The client can still be null here; onTick checks for that before each call.
      client = p2pSession.getP2pClient();
    }
  }

  @Override
  public void onTick(long time) {
    if (client != null) {
      client.q1(time);
    }
  }

}
