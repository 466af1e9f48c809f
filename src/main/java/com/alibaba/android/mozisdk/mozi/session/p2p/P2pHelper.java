/*
 * Translates between the p2p layer's types (Peer, P2pSignaling) and the conference and signaling
 * models (ConfMember, MoziSignalingPeerInfoModel, MoziSignalingModel), and builds publish options
 * and the local peer. Every converter returns null for null input. Inbound conversions (member or
 * model to Peer or P2pSignaling) replace null strings with "" and a null map with an empty
 * HashMap, so the p2p side gets non-null text fields. Outbound conversions copy fields as they
 * are, nulls included. The two signaling converters call the matching peer converters for their
 * from and to fields.
 */
package com.alibaba.android.mozisdk.mozi.session.p2p;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingPeerInfoModel;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.wukong.WKManager;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.mozi.p2p.Callback;
import org.webrtc.mozi.p2p.P2pSignaling;
import org.webrtc.mozi.p2p.Peer;

import owt.base.AudioEncodingParameters;
import owt.base.MediaCodecs;
import owt.base.PublishOptions;
import owt.base.VideoCodecParameters;
import owt.base.VideoEncodingParameters;

import unnamed.ResultCallback6;
import unnamed.ServiceLocator;
import unnamed.UserProfile;

public class P2pHelper {
    /**
     * Used as the domain for the local peer, and for a member whose agent has no uidDomain.
     */
    public static final String DEFAULT_DOMAIN = "DingTalk";

    /**
     * 构建音视频编码参数 - 音频通话
     */
    public static PublishOptions audioOnlyPublishOptions() {
        // Audio only: a single OPUS parameter and no video parameters.
        return PublishOptions.builder()
                .addAudioParameter(new AudioEncodingParameters(MediaCodecs.AudioCodec.OPUS))
                .build();
    }

    /**
     * 构建音视频编码参数 - 音频 + 视频(AV1、H264)
     */
    public static PublishOptions publishOptionsWithVideo(int resolution) {
        // Both codecs get the same resolution. AV1 is added before H264, so that is the order in
        // which they appear in the options.
        VideoCodecParameters av1Codec = new VideoCodecParameters(MediaCodecs.VideoCodec.AV1);
        VideoCodecParameters h264Codec = new VideoCodecParameters(MediaCodecs.VideoCodec.H264);
        VideoEncodingParameters av1Param = new VideoEncodingParameters(av1Codec, resolution);
        VideoEncodingParameters h264Param = new VideoEncodingParameters(h264Codec, resolution);
        return PublishOptions.builder()
                .addAudioParameter(new AudioEncodingParameters(MediaCodecs.AudioCodec.OPUS))
                .addVideoParameter(av1Param)
                .addVideoParameter(h264Param)
                .build();
    }

    public static Peer localPeer(Context context) {
        // The uid is a number turned into text with String.valueOf, and the domain is always
        // DEFAULT_DOMAIN. Device id and user agent come from WKManager for the given context.
        return new Peer(
                String.valueOf(ServiceLocator.getInstance().getService(UserProfile.class).getUid()),
                DEFAULT_DOMAIN,
                ServiceLocator.getInstance().getService(UserProfile.class).getNick(),
                WKManager.getDeviceId(context),
                WKManager.getUserAgent(context));
    }

    public static Peer memberToPeer(ConfMember member) {
        if (member == null) {
            return null;
        }
        String uid = member.getUid();
        if (uid == null) {
            uid = "";
        }
        // Unlike modelToPeer, a null or empty domain here falls back to DEFAULT_DOMAIN rather than
        // "". The agent is read on each line, so a member passed in must have one.
        String domain = StringUtil.isEmptyString(member.getAgent().uidDomain) ?
                DEFAULT_DOMAIN : member.getAgent().uidDomain;
        String nick = member.getAgent().userNick;
        if (nick == null) {
            nick = "";
        }
        String did = member.getAgent().deviceId;
        if (did == null) {
            did = "";
        }
        String ua = member.getAgent().ua;
        if (ua == null) {
            ua = "";
        }
        return new Peer(uid, domain, nick, did, ua);
    }

    public static ConfMember peerToMember(Peer peer, IConfSession confSession) {
        if (peer == null) {
            return null;
        }
        // The uid is set both on the builder and on the built member's agent. The other peer
        // fields are copied without null checks.
        ConfMember.ConfMemberBuilder builder = new ConfMember.ConfMemberBuilder(confSession);
        builder.userId = peer.uid;
        ConfMember member = builder.build();
        member.getAgent().userId = peer.uid;
        member.getAgent().uidDomain = peer.domain;
        member.getAgent().userNick = peer.nick;
        member.getAgent().deviceId = peer.did;
        member.getAgent().ua = peer.ua;
        return member;
    }

    public static Peer modelToPeer(MoziSignalingPeerInfoModel model) {
        if (model == null) {
            return null;
        }
        String uid = model.userId;
        if (uid == null) {
            uid = "";
        }
        // Here a missing domain becomes "", not DEFAULT_DOMAIN, so the two inbound peer converters
        // differ on this field.
        String domain = model.userDomain;
        if (domain == null) {
            domain = "";
        }
        String nick = model.nick;
        if (nick == null) {
            nick = "";
        }
        String did = model.deviceId;
        if (did == null) {
            did = "";
        }
        String ua = model.ua;
        if (ua == null) {
            ua = "";
        }
        return new Peer(uid, domain, nick, did, ua);
    }

    public static MoziSignalingPeerInfoModel peerToModel(Peer peer) {
        if (peer == null) {
            return null;
        }
        MoziSignalingPeerInfoModel peerInfoModel = new MoziSignalingPeerInfoModel();
        peerInfoModel.userId = peer.uid;
        peerInfoModel.userDomain = peer.domain;
        peerInfoModel.nick = peer.nick;
        peerInfoModel.deviceId = peer.did;
        peerInfoModel.ua = peer.ua;
        return peerInfoModel;
    }

    /**
     * Numeric fields go through ConvertUtil.toInt. from and to use modelToPeer, so a missing peer
     * stays null while the string fields never do.
     */
    public static P2pSignaling modelToSignaling(MoziSignalingModel model) {
        if (model == null) {
            return null;
        }
        P2pSignaling signaling = new P2pSignaling();
        String type = model.type;
        if (type == null) {
            type = "";
        }
        signaling.type = type;

        String method = model.method;
        if (method == null) {
            method = "";
        }
        signaling.method = method;

        String callType = model.callType;
        if (callType == null) {
            callType = "";
        }
        signaling.callType = callType;

        String bizCallType = model.bizType;
        if (bizCallType == null) {
            bizCallType = "";
        }
        signaling.bizType = bizCallType;

        String callId = model.callId;
        if (callId == null) {
            callId = "";
        }
        signaling.callId = callId;

        signaling.cseq = ConvertUtil.toInt(model.cseq);

        signaling.from = modelToPeer(model.from);

        signaling.to = modelToPeer(model.to);

        signaling.statusCode = ConvertUtil.toInt(model.statusCode);

        String statusMsg = model.statusMsg;
        if (statusMsg == null) {
            statusMsg = "";
        }
        signaling.statusMsg = statusMsg;

        // The model's own map is assigned, so later changes to either object's optionalFields are
        // seen by both.
        Map<String, String> optionField = model.optionalFields;
        if (optionField == null) {
            optionField = new HashMap<>();
        }
        signaling.optionalFields = optionField;

        String route = model.route;
        if (route == null) {
            route = "";
        }
        signaling.route = route;

        signaling.reasonCode = ConvertUtil.toInt(model.reasonCode);
        return signaling;
    }

    /**
     * Plain field copy with no defaulting. Unlike the other direction, null strings stay null, and
     * optionalFields is the same map instance.
     */
    public static MoziSignalingModel signalingToModel(P2pSignaling signaling) {
        if (signaling == null) {
            return null;
        }
        MoziSignalingModel model = new MoziSignalingModel();
        model.type = signaling.type;
        model.method = signaling.method;
        model.callType = signaling.callType;
        model.bizType = signaling.bizType;
        model.callId = signaling.callId;
        model.cseq = signaling.cseq;
        model.from = peerToModel(signaling.from);
        model.to = peerToModel(signaling.to);
        model.statusCode = signaling.statusCode;
        model.statusMsg = signaling.statusMsg;
        model.optionalFields = signaling.optionalFields;
        model.route = signaling.route;
        model.reasonCode = signaling.reasonCode;
        return model;
    }

    /**
     * Each call creates a new CallbackAdapter around the given callback.
     */
    public static Callback wrapCallback(ResultCallback6 callback) {
        return new CallbackAdapter(callback);
    }
}
