package org.webrtc.mozi.p2p;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the native WebRTC (mozi) engine's p2p call signaling client (no registry serves
 * it). It speaks a small call protocol of its own over the app's P2pSignalingTransport: each call
 * step goes out as a P2pSignaling (method, callId, cseq, from/to peers, the step's values in
 * optionalFields), and each signaling the transport hands back is turned into the observer call of
 * that step. Both ends of a call must run this stand-in.
 */
public class P2pSignalingClient implements P2pSignalingTransport.P2pSignalingTransportObserver {

    /** Told of the remote side's call steps. */
    public interface P2pSignalingClientObserver {
        void onIncomingCall(String callId, Peer peer, String callerId, String callerName, String sdp, String extra);

        void onCalleeTry(String callId, Peer peer, String extra);

        void onCalleeRing(String callId, Peer peer, String extra);

        void onCalleeAccept(String callId, Peer peer, String sdp);

        void onCallerConfirmed(String callId, Peer peer);

        void onSessionUpdate(String callId, Peer peer, int updateType, String message);

        void onHangup(String callId, Peer peer, int code, String message);

        void onReceiveCustomMessage(String sessionId, String messageId, String customMessage, String attr);

        void onReceiveCustomMessageResponse(String messageId, String customMessageResponse, String attr);

        void onTerminated();
    }

    private final Peer self;
    private final P2pSignalingTransport transport;
    private final P2pSignalingClientObserver observer;
    private final Map<String, Peer> remotePeers = new HashMap<>();
    private final Map<String, Callback2> pendingMessages = new HashMap<>();
    private String lastCallId;
    private String ringAttachment;
    private boolean videoCall = true;
    private boolean released;
    private int cseq;

    private P2pSignalingClient(Peer self, P2pSignalingTransport transport, P2pSignalingClientObserver observer) {
        this.self = self;
        this.transport = transport;
        this.observer = observer;
    }

    /** The native library needs no loading in the stand-in. */
    public static void initSdk() {
    }

    public static P2pSignalingClient create(long nativeFactory, Peer self, P2pSignalingTransport transport,
            P2pSignalingClientObserver observer) {
        P2pSignalingClient client = new P2pSignalingClient(self, transport, observer);
        transport.addObserver(client);
        return client;
    }

    public void makeCall(String callId, Peer peer, String callerName, String remoteUserId, String sdp,
            boolean audioMuted, boolean videoMuted, String streamId, String[] inviteIds, Callback callback) {
        P2pSignaling signaling = invite(callId, peer, callerName, remoteUserId, sdp, audioMuted, videoMuted, streamId);
        signaling.optionalFields.put("invite_ids", String.join(",", inviteIds));
        send(signaling, callback);
    }

    public void makeCall(String callId, Peer peer, String callerName, String remoteUserId, String sdp,
            boolean audioMuted, boolean videoMuted, String streamId, Callback callback) {
        send(invite(callId, peer, callerName, remoteUserId, sdp, audioMuted, videoMuted, streamId), callback);
    }

    public void acceptCall(String callId, String sdp, boolean audioMuted, boolean videoMuted, Callback callback) {
        P2pSignaling signaling = request("accept", callId, null);
        signaling.optionalFields.put("sdp", sdp);
        putMuteStatus(signaling, audioMuted, videoMuted);
        send(signaling, callback);
    }

    public void confirmCall(String callId, Callback callback) {
        send(request("confirm", callId, null), callback);
    }

    public void confirmCall(String callId, String did, Callback callback) {
        send(request("confirm", callId, did), callback);
    }

    public void confirmMultiInvite(String callId, String did) {
        send(request("confirm_multi_invite", callId, did), null);
    }

    public void updateSession(String callId, int updateType, String message, Callback callback) {
        updateSession(callId, null, updateType, message, callback);
    }

    public void updateSession(String callId, String did, int updateType, String message, Callback callback) {
        P2pSignaling signaling = request("update", callId, did);
        signaling.optionalFields.put("update_type", String.valueOf(updateType));
        signaling.optionalFields.put("content", message);
        send(signaling, callback);
    }

    public void updateSessionStatus(String callId, boolean audioMuted, boolean videoMuted, Callback callback) {
        P2pSignaling signaling = request("status", callId, null);
        putMuteStatus(signaling, audioMuted, videoMuted);
        send(signaling, callback);
    }

    /** A telephony (local only) hangup sends nothing: the other side ends the call itself. */
    public void hangup(String callId, int code, String message, boolean telephony, Callback callback) {
        if (telephony) {
            remotePeers.remove(callId);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        P2pSignaling signaling = request("bye", callId, null);
        signaling.reasonCode = code;
        signaling.statusMsg = message;
        remotePeers.remove(callId);
        send(signaling, callback);
    }

    public void keepCallAlive(String callId) {
        send(request("keepalive", callId, null), null);
    }

    public void keepCallAlive(String callId, String message) {
        P2pSignaling signaling = request("keepalive", callId, null);
        signaling.optionalFields.put("content", message);
        send(signaling, null);
    }

    public void sendCustomMessage(String callId, String message, String attr, Callback2 callback) {
        String messageId = UUID.randomUUID().toString();
        P2pSignaling signaling = request("message", callId, null);
        signaling.optionalFields.put("message_id", messageId);
        signaling.optionalFields.put("content", message);
        signaling.optionalFields.put("attr", attr);
        if (callback != null) {
            pendingMessages.put(messageId, callback);
        }
        send(signaling, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                Callback2 pending = pendingMessages.remove(messageId);
                if (pending != null) {
                    pending.onFailure(code, msg);
                }
            }
        });
    }

    public void respondCustomMessage(String messageId, String response, String attr, Callback callback) {
        P2pSignaling signaling = request("message_response", lastCallId, null);
        signaling.optionalFields.put("message_id", messageId);
        signaling.optionalFields.put("content", response);
        signaling.optionalFields.put("attr", attr);
        send(signaling, callback);
    }

    /** Asks the peer of the current call to answer at once (the answer measures the path). */
    public void pingTest() {
        if (lastCallId != null) {
            send(request("ping", lastCallId, null), null);
        }
    }

    public void enableVideoCall(boolean enable) {
        this.videoCall = enable;
    }

    /** Sent with the ring answer to the next incoming calls. */
    public void setRingAttachment(String attachment) {
        this.ringAttachment = attachment;
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        remotePeers.clear();
        pendingMessages.clear();
        observer.onTerminated();
    }

    @Override
    public void onReceiveSignaling(P2pSignaling signaling) {
        if (released || signaling == null || signaling.method == null) {
            return;
        }
        String callId = signaling.callId;
        Peer from = signaling.from;
        Map<String, String> fields = signaling.optionalFields;
        if (from != null && callId != null) {
            remotePeers.put(callId, from);
            lastCallId = callId;
        }
        switch (signaling.method) {
            case "invite":
                videoCall = !"audio".equals(signaling.callType);
                send(request("try", callId, null), null);
                P2pSignaling ring = request("ring", callId, null);
                ring.optionalFields.put("extra", ringAttachment);
                send(ring, null);
                observer.onIncomingCall(callId, from, fields.get("caller_id"), fields.get("caller_name"),
                        fields.get("sdp"), fields.get("extra"));
                break;
            case "try":
                observer.onCalleeTry(callId, from, fields.get("extra"));
                break;
            case "ring":
                observer.onCalleeRing(callId, from, fields.get("extra"));
                break;
            case "accept":
                observer.onCalleeAccept(callId, from, fields.get("sdp"));
                break;
            case "confirm":
            case "confirm_multi_invite":
                observer.onCallerConfirmed(callId, from);
                break;
            case "update":
                observer.onSessionUpdate(callId, from, parseInt(fields.get("update_type")), fields.get("content"));
                break;
            case "bye":
                remotePeers.remove(callId);
                observer.onHangup(callId, from, signaling.reasonCode, signaling.statusMsg);
                break;
            case "message":
                observer.onReceiveCustomMessage(callId, fields.get("message_id"), fields.get("content"), fields.get("attr"));
                break;
            case "message_response":
                Callback2 pending = pendingMessages.remove(fields.get("message_id"));
                if (pending != null) {
                    pending.onSuccess(fields.get("content"));
                }
                observer.onReceiveCustomMessageResponse(fields.get("message_id"), fields.get("content"), fields.get("attr"));
                break;
            case "ping":
                send(request("pong", callId, null), null);
                break;
            default:
                // keepalive, status and pong need no answer from the app.
                break;
        }
    }

    private P2pSignaling invite(String callId, Peer peer, String callerName, String remoteUserId, String sdp,
            boolean audioMuted, boolean videoMuted, String streamId) {
        remotePeers.put(callId, peer);
        lastCallId = callId;
        P2pSignaling signaling = request("invite", callId, null);
        signaling.callType = videoCall ? "video" : "audio";
        signaling.optionalFields.put("caller_id", self == null ? null : self.uid);
        signaling.optionalFields.put("caller_name", callerName);
        signaling.optionalFields.put("remote_user_id", remoteUserId);
        signaling.optionalFields.put("sdp", sdp);
        signaling.optionalFields.put("stream_id", streamId);
        putMuteStatus(signaling, audioMuted, videoMuted);
        return signaling;
    }

    private P2pSignaling request(String method, String callId, String did) {
        P2pSignaling signaling = new P2pSignaling();
        signaling.type = "request";
        signaling.method = method;
        signaling.callId = callId;
        signaling.cseq = ++cseq;
        signaling.from = self;
        Peer remote = remotePeers.get(callId);
        signaling.to = remote == null || did == null ? remote : new Peer(remote.uid, remote.domain, remote.nick, did, remote.ua);
        return signaling;
    }

    private static void putMuteStatus(P2pSignaling signaling, boolean audioMuted, boolean videoMuted) {
        signaling.optionalFields.put("audio_muted", String.valueOf(audioMuted));
        signaling.optionalFields.put("video_muted", String.valueOf(videoMuted));
    }

    private void send(P2pSignaling signaling, Callback callback) {
        if (released) {
            if (callback != null) {
                callback.onFailure(-1, "signaling client released");
            }
            return;
        }
        transport.sendSignaling(signaling, callback);
    }

    private static int parseInt(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
