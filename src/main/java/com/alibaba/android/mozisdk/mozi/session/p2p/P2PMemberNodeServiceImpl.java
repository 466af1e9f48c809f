/*
 * Exposes the two members of a one-to-one session, the host and the presenter, as stream holders
 * that are each backed by one stream provider. onCreate casts the session to P2pSession, registers
 * for stream events and seeds each provider with any stream the session already has.
 * onLocalStreamReady and onRemoteStreamReady then add streams as they arrive. Holders are created
 * on first lookup and use the same providers, so a stream reaches its holder whether it is added
 * before or after the holder exists.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberStreamHolder;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.stream.BaseStreamProvider;

import java.util.LinkedList;
import java.util.List;

import owt.base.LocalStream;

import unnamed.McsStreamWrapper;
import unnamed.MemberListProvider;
import android.annotation.NonNull;
import unnamed.RemoteStream3;

@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
public class P2PMemberNodeServiceImpl extends BaseService implements
    MemberListProvider, P2pSession.StreamListener {

  public P2pSession p2pSession;

  public MemberStreamHolder localNode;
  public MemberStreamHolder remoteNode;
  public BaseStreamProvider<McsStreamWrapper> localStreamProvider;
  public BaseStreamProvider<McsStreamWrapper> remoteStreamProvider;

  @Override
  public List<MemberStreamHolder> listMembers(ConfMember confMember) {
    LinkedList<MemberStreamHolder> result = new LinkedList<>();
    if (confMember == session.getHostMember()) {
      result.add(getLocalNode());
    } else if (confMember == session.getPresenter()) {
      result.add(getRemoteNode());
    }
    return result;
  }

  public MemberStreamHolder getLocalNode() {
    if (localNode == null) {
      // Reads p2pSession, so it needs onCreate to have run first. The host member is captured
      // once, when the holder is first built.
      localNode = new MemberStreamHolder(p2pSession, p2pSession.getHostMember(), false);
      localNode.streamSource = localStreamProvider;
    }
    return localNode;
  }

  public MemberStreamHolder getRemoteNode() {
    if (remoteNode == null) {
      remoteNode = new MemberStreamHolder(p2pSession, p2pSession.getPresenter(), false);
      remoteNode.streamSource = remoteStreamProvider;
    }
    return remoteNode;
  }

  @Override
  public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
    this.context = context;
    this.session = session;

    // Any session other than a P2pSession fails here with ClassCastException.
    this.p2pSession = (P2pSession) session;
    this.p2pSession.addStreamListener(this);

    localStreamProvider = new BaseStreamProvider<>();
    remoteStreamProvider = new BaseStreamProvider<>();
    // Covers streams the session already holds when this service is created.
    if (this.p2pSession.getLocalStream() != null) {
      localStreamProvider.addStream(new McsStreamWrapper(this.p2pSession.getLocalStream()));
    }
    if (this.p2pSession.getRemoteStream() != null) {
      remoteStreamProvider.addStream(new McsStreamWrapper(this.p2pSession.getRemoteStream()));
    }
  }

  @Override
  public void onLocalStreamReady(LocalStream localStream) {
    localStreamProvider.addStream(new McsStreamWrapper(localStream));
  }

  @Override
  public void onRemoteStreamReady(String userId, RemoteStream3 remoteStream) {
    // userId is not used; every ready remote stream goes into the single remote provider.
    remoteStreamProvider.addStream(new McsStreamWrapper(remoteStream));
  }
}
