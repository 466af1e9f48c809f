package org.webrtc.mozi.signaling;

import java.util.List;

/**
 * What native code connects a call channel with: the endpoints to try and the identity of the
 * device, user and organisation it signs in as.
 */
public class ConnectOption {
    public List<SignalingEndpoint> endpoints;
    public String token;
    public String did;
    public String appKey;
    public String uid;
    public String ua;
    public String orgId;
    public String corpId;
    public String edition;
    public String meetingSdkAppId;
    public String timezone;
    public String domain;
    public String authRealmOrgId;
    public String personalOrgId;
    public String realmExt;
}
