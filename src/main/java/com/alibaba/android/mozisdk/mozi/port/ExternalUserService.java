/*
 * Mirrors SIP and PSTN participants reported by the Mozi client as conference members, and tracks
 * the state of their media. onCreate stores the session and client, then registers for client
 * events and session state changes. Each time the session enters Calling or Running, a participant
 * callback is installed. In a PSTN call it binds the PSTN member's session id; otherwise it merges
 * SIP participants into existing members. Join, leave and stream-added events are posted through
 * ThreadExecutor: participants are routed to existing members first, new SIP members are built
 * when needed, and each qualifying stream is published with a StreamObserver that keeps the
 * member's mic and camera flags current.
 */
package com.alibaba.android.mozisdk.mozi.port;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.PstnUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import org.webrtc.mozi.McsEvent;

import owt.base.RemoteStream;

import unnamed.ConferenceController;
import unnamed.ItemRegistry;
import unnamed.MoziStream;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ParticipantFilter;
import unnamed.RemoteStream2;
import unnamed.StringPair;
import unnamed.Visitor2;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class ExternalUserService extends BaseService implements MoziClient2.McsEventListener, IConfSession.StateChangeListener {
    /**
     * Key in a member's local extension that holds the id of the published stream; a non-empty
     * value makes publishMemberStream skip any later stream for that member.
     */
    public static final String EXTERNAL_USER_STREAM_KEY = "external_user_main_stream";
    public static final String TAG = "ExternalUserService";

    public IConfSession confSession;

    /**
     * Taken from session.getMoziSession() and may be null, so registration, sync, join and destroy
     * all check it first.
     */
    public MoziClient2 client;

    private void bindSession(@NonNull IConfSession session,
                             @Nullable MoziClient2 client) {
        this.confSession = session;
        this.client = client;
    }

    /**
     * The client listener is added only when a client exists, but the state listener is always
     * added; onDestroy removes both following the same rule.
     */
    private void registerListeners() {
        if (client != null) {
            client.addMcsListener(this);
        }
        confSession.addStateListener(this);
    }

    /**
     * The client argument is the one stored at onCreate; a null client leaves no callback
     * installed. Only one of the two callbacks is set on each call.
     */
    public final void syncExistingParticipants(MoziClient2 client) {
        if (client == null) return;

        // merge sip members
        if (!confSession.getConfInfo().isPstnCall()) {
            client.setParticipantCallback(new Visitor2<ItemRegistry>() {
                @Override
                public boolean visit(ItemRegistry participant) {
                    mergePstnMember(participant);
                    return false;
                }
            });
            // Returning here keeps the PSTN binding below from replacing the merge callback in a
            // non-PSTN call.
            return;
        }

        // bind pstn member
        final StringPair pair = PstnUtil.getPstnInfo(confSession);
        // With no PSTN info, no callback is installed, so participants in a PSTN call are not
        // bound here.
        if (pair != null) {
            client.setParticipantCallback(new Visitor2<ItemRegistry>() {
                @Override
                public boolean visit(ItemRegistry participant) {
                    return bindPstnMember(pair, participant);
                }
            });
        }
    }

    /**
     * Fields are set before the listeners are registered, because every callback reads
     * confSession.
     */
    @Override
    public void onCreate(@NonNull Context context,
                         @NonNull IConfSession session) {
        this.context = context;
        this.session = session;
        bindSession(session, session.getMoziSession());
        registerListeners();
    }

    @Override
    public void onSignalDisconnected(int code) {

    }

    @Override
    public void onSignalHeartbeatAlive() {

    }

    @Override
    public void onSignalHeartbeatTimeout() {

    }

    @Override
    public void onServerRejoin(String s, String[] strings) {

    }

    @Override
    public void onMcsEvent(McsEvent mcsEvent) {

    }

    /**
     * If routeParticipant matches the participant to an existing member, nothing is added. In a
     * PSTN call it returns true for any non-null participant, so joins never add members there.
     * Otherwise buildMember accepts only SIP uids that have a session id.
     */
    @Override
    public void onParticipantJoin(final ItemRegistry participant) {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (client == null || confSession.getMembers() == null) return;

                // ensure update remote member
                boolean res = routeParticipant(participant);
                if (res) return;

                final ConfMember member = buildMember(participant);
                if (member != null) {
                    DDLog.error(TAG, "external user join " + member.getUid());
                    // New members are marked Active before being added, so they appear as
                    // attending straight away.
                    member.setAttendState(ConfMember.AttendState.Active);
                    confSession.getMembers().addMember(member);
                }
            }
        });
    }

    @Override
    public void onParticipantLeave(final ItemRegistry participant) {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (participant != null && PstnUtil.isSipAddress(participant.getUid())
                        && confSession.getMembers() != null) {
                    // ensure update remote member
                    routeParticipant(participant);

                    final ConfMember member = confSession.getMembers().findMemberBySessionId(participant.getSessionId());
                    if (member != null) {
                        DDLog.error(TAG, "external user leave " + member.getUid());
                        member.setAttendState(ConfMember.AttendState.Leaved);
                        confSession.getMembers().updateMember(member);

                        // In a PSTN call, the SIP leg leaving ends the whole session.
                        if (confSession.getConfInfo().isPstnCall()) {
                            confSession.terminate();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onStreamAdded(final RemoteStream2 remoteStream) {
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                final MoziStream stream = CastUtil.castTo(remoteStream, MoziStream.class);
                if (stream == null || stream.getRemoteStream() == null) return;
                // The stream owner id is tried first as a member id and then as a member name.
                ConfMember member = confSession.findMember(stream.getOwnerId());
                if (member == null) {
                    member = confSession.getMemberByName(stream.getOwnerId());
                }
                // Only external, conference PSTN or SIP members get their streams published here.
                if (member != null && (member.isExternalUser() || member.isConfPstnUser() || member.isSipUser())) {
                    publishMemberStream(member, stream);
                }
            }
        });
    }

    @Override
    public void onStreamRemoved(RemoteStream2 remoteStream2) {

    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (client != null) {
            client.removeMcsListener(this);
        }
        confSession.removeStateListener(this);
    }

    /**
     * Succeeds only when pair.first equals the SIP user extracted from the participant uid and a
     * member with id pair.second exists; that member then takes the participant's session id.
     */
    public final boolean bindPstnMember(final StringPair pair, final ItemRegistry participant) {
        if (pair != null && pair.first != null && pair.first.equals(PstnUtil.extractSipUser(participant.getUid()))) {
            // Bind sip directly
            ConfMember pstnMember = confSession.findMember(pair.second);
            if (pstnMember != null) {
                pstnMember.setSessionId(participant.getSessionId());
                return true;
            }
        }
        return false;
    }

    /**
     * For a SIP participant, finds the member that the participant filter matches and copies the
     * session id onto it; returns true only when such a member exists.
     */
    public final boolean mergePstnMember(final ItemRegistry participant) {
        if (participant != null && PstnUtil.isSipAddress(participant.getUid())) {
            // Client has merged sip num to remote member
            final ConfMember mergedSipMember = confSession.findMemberBy(new ParticipantFilter(participant));
            if (mergedSipMember != null) {
                DDLog.error(TAG, StringUtil.concat("handlePstnParticipants: mergePstnMember = ", String.valueOf(mergedSipMember.getAgent())));
                mergedSipMember.setSessionId(participant.getSessionId());
                return true;
            }
        }
        return false;
    }

    /**
     * In a PSTN call this returns true for any non-null participant, even if bindPstnMember finds
     * no match, and false for null. In other calls it returns the merge result.
     */
    public final boolean routeParticipant(final ItemRegistry participant) {
        if (confSession.getConfInfo().isPstnCall()) {
            // Bind pstn member for internal caller
            if (participant != null) {
                StringPair pair = PstnUtil.getPstnInfo(confSession);
                bindPstnMember(pair, participant);
                return true;
            }
        } else {
            return mergePstnMember(participant);
        }

        return false;
    }

    /**
     * Requires a non-empty uid, a non-empty session id and a SIP uid, else returns null. The agent
     * takes the extracted uid as userId and the raw uid as its nick, is marked with the SIP domain
     * and protocol, and the member is built as not self.
     */
    public final ConfMember buildMember(final ItemRegistry participant) {
        if (participant != null && !StringUtil.isEmptyString(participant.getUid())
                && !StringUtil.isEmptyString(participant.getSessionId())
                && PstnUtil.isSipAddress(participant.getUid())) {
            UserAgent agent = new UserAgent();
            agent.userId = PstnUtil.extractUid(participant.getUid());
            agent.userNick = participant.getUid();
            agent.participantId = participant.getSessionId();
            agent.uidDomain = "SIP";
            agent.protocol = "sip";

            ConfMember.ConfMemberBuilder builder = new ConfMember.ConfMemberBuilder(confSession);
            builder.agent = agent;
            builder.self = false;
            return builder.build();
        }

        return null;
    }

    public final void publishMemberStream(final ConfMember member, final MoziStream stream) {
        if (member == null || stream == null || stream.getRemoteStream() == null)
            return;
        DDLog.error(TAG, "external user publish " + member.getUid());

        // Members without a local extension get no stored stream id, so every new stream for them
        // is published again.
        if (member.getLocalExtension() != null) {
            if (!StringUtil.isEmptyString(member.getLocalExtension().getValue(EXTERNAL_USER_STREAM_KEY))) {
                return;
            }
            member.getLocalExtension().setValue(EXTERNAL_USER_STREAM_KEY, stream.getStreamId());
        }

        // Any audio status other than Inactive counts as mic open, but only an Active video status
        // counts as camera open; StateUpdater applies the same rules later.
        member.setMicOpen(stream.getRemoteStream().getAudioStatus() != RemoteStream.StreamStatus.Inactive);
        member.setCameraOpen(stream.getRemoteStream().getVideoStatus() == RemoteStream.StreamStatus.Active);
        stream.getRemoteStream().addObserver(new StreamObserver(this, stream, member));

        // The host check and the mute-on-join flag must both pass before setVideoPermission is
        // called for the new member.
        if (confSession.getHostMember() != null && confSession.getHostMember().isHost()) {
            ConferenceController conferenceController = confSession.getComponent(ConferenceController.class);
            if (conferenceController != null && confSession.getConfInfo() != null && confSession.getConfInfo().isMuteOnJoin()) {
                DDLog.error(TAG, "mute external user " + member.getUid());
                conferenceController.setVideoPermission(member.getAgent(), true, null);
            }
        }
    }

    /**
     * Both Calling and Running trigger a sync, so moving through both states installs the callback
     * twice, and the second one replaces the first.
     */
    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        if (newState == IConfSession.ConfState.Calling || newState == IConfSession.ConfState.Running) {
            syncExistingParticipants(this.client);
        }
    }
}
