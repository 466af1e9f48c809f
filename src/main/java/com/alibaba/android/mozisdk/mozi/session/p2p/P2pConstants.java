/*
 * Holds fixed strings for the P2P session type, the conference, the signaling path and message
 * types.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

public class P2pConstants {
  public static final String P2P_TYPE = "p2p";
  public static final String CONFERENCE = "conference";
  public static final String SIGNALING_PATH = "json/signaling";
  public static final String MESSAGE_TYPE = "msg";
  public static final String PRE_CONNECT = "p2p_pre_connect";
}
