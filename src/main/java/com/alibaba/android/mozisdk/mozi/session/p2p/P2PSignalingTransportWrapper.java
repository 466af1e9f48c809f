/*
 * Abstract, so subclasses supply the rest of P2pSignalingTransport. Each non-null message passed
 * to dispatchSignaling is logged with its call id, type and method and then handed to the
 * observers in the order they were added.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.webrtc.mozi.p2p.P2pSignaling;
import org.webrtc.mozi.p2p.P2pSignalingTransport;

/**
 * Hands received p2p signaling to the registered observers.
 */
public abstract class P2PSignalingTransportWrapper implements P2pSignalingTransport {

  public static final String TAG = "P2PSignalingTransportWrapper";

  public final List<P2pSignalingTransportObserver> observers = new LinkedList<>();

  @Override
  public void addObserver(P2pSignalingTransportObserver observer) {
    // Adds without null or duplicate checks: a duplicate observer receives each message twice, and
    // null entries are skipped at dispatch.
    observers.add(observer);
  }

  public void dispatchSignaling(P2pSignaling signaling) {
    if (signaling == null) {
      return;
    }
    DDLog.error(TAG, StringUtil.concat("conf ", signaling.getCallId(),
        ", onReceiveSignaling ", signaling.type, ",", signaling.method));
    for (P2pSignalingTransportObserver observer : observers) {
      if (observer != null) {
        observer.onReceiveSignaling(signaling);
      }
    }
  }

}
