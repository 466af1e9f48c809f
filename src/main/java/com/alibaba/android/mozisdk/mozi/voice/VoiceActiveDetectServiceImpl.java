/*
 * Tracks the member picked by voice activity detection and the list of speaking members for an MCS
 * client, and decides when VAD signalling is enabled. The track manager reports active-speaker
 * changes by stream id to switchVadMember and speaker lists to onSpeakersUpdated. Each stream id
 * is resolved to a member, and the state change and consumer notification are posted through
 * ThreadExecutor. In gated mode, enablement combines the setVadActive request with the stream ids
 * from addVadStream; otherwise the request passes straight through. bindSession registers three
 * listeners, which onDestroy removes.
 */
package com.alibaba.android.mozisdk.mozi.voice;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.LargeConfService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.mozi.client.helper.McsStreamHelper;
import com.alibaba.android.mozisdk.mozi.client.vad.VoiceActiveDetectSource;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.GrayUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.android.mozisdk.utils.TraceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.alibaba.android.mozisdk.mozi.client.vad.ActiveSpeakerListener;
import unnamed.ItemRegistry;
import unnamed.MediaStream2;
import android.annotation.NonNull;
import unnamed.SpeakersObserver;
import androidx.annotation.UiThread;
import unnamed.VoiceActiveDetectService;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.RUNNING)
public class VoiceActiveDetectServiceImpl extends BaseService implements VoiceActiveDetectService,
        ActiveSpeakerListener, SpeakersObserver, IConfSession.StateChangeListener {

    public static final String TAG = "VoiceActiveDetectService";
    public IConfSession confSession;
    public MoziClient2 mcsClient;
    public boolean gatedByConference; // 标记是否有会议概念限制不允许 Vad track 的创建
    public boolean vadSignalActive; // 调用setVadActive 方法时设置的值
    /**
     * Read only by isVadSpeaker, where it chooses between the head-of-list rule and the vadMember
     * rule.
     */
    public boolean selfVadActive;

    /**
     * Copy-on-write iteration works on a snapshot, so consumers added or removed during a
     * notification loop do not break it.
     */
    public final List<Consumer> consumers = new CopyOnWriteArrayList<Consumer>();
    /**
     * Stream ids registered through addVadStream; in gated mode VAD stays off while this set is
     * empty.
     */
    public final Set<String> streamConsumerIds = new HashSet<String>();
    public List<ConfMember> speakingMembers = new ArrayList<ConfMember>();
    /**
     * Holds the last non-empty speaker list; an empty update leaves it unchanged.
     */
    public List<ConfMember> lastSpeakingMembers = new ArrayList<ConfMember>();
    /**
     * vadMember, vadSource and vadStreamId are written together in switchVadMember's posted task.
     * vadStreamId is kept even when no member was resolved, which lets onStateChanged retry.
     */
    public ConfMember vadMember;
    public VoiceActiveDetectSource vadSource;
    public String vadStreamId;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ConfMember> getSpeakingMembers() {
        return speakingMembers;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeConsumer(Consumer r) {
        if (r != null) {
            consumers.remove(r);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ConfMember> getLastSpeakingMembers() {
        return lastSpeakingMembers;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActiveSpeakerChanged(String streamId, final VoiceActiveDetectSource source) {
        switchVadMember(streamId, source);
    }

    @Override
    public void onStateChanged(IConfSession.ConfState oldState, IConfSession.ConfState confState) {
        // A stored stream id with no member means the last switch resolved to null. Once the
        // conference is Running, the same id and source are resolved again so consumers can get
        // the member.
        if (confState == IConfSession.ConfState.Running && vadMember == null && !TextUtils.isEmpty(vadStreamId)) {
            TraceUtil.log(TAG, "onStateChange on conf running");
            switchVadMember(vadStreamId, vadSource);
        }
    }

    private void bindSession(IConfSession confSession, MoziClient2 mcsClient) {
        this.mcsClient = mcsClient;
        this.confSession = confSession;
        // Gated mode is fixed at bind time from the session's gray check.
        gatedByConference = GrayUtil.isFixVadConsumerEnabled(confSession);
        // 因为 track 管理在 client 中，所以这里要保持监听同时监听 trackStream 的状态的改变。
        mcsClient.getTrackManager().addVadListener(this);
        mcsClient.getTrackManager().addListener(this);
        confSession.addStateListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeVadStream(String streamId) {
        TraceUtil.log(TAG, "removeVadStreamConsumer: " + streamId);
        streamConsumerIds.remove(streamId);

        boolean finalActive = false;
        // In gated mode VAD turns off once the last stream id is removed, even if it is still requested active.
        if (vadSignalActive && !streamConsumerIds.isEmpty()) {
            finalActive = true;
        }
        // Outside gated mode, removing an id only updates the set and leaves the VAD state as
        // setVadActive last sent it.
        if (gatedByConference) {
            setSignalVad(finalActive);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addVadStream(String streamId) {
        TraceUtil.log(TAG, "addVadStreamConsumer: " + streamId);
        // The ids are a set, so adding an id twice counts once. In gated mode the stored requested
        // state is then applied again.
        streamConsumerIds.add(streamId);
        if (gatedByConference) {
            setSignalVad(vadSignalActive);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addConsumer(Consumer consumer) {
        if (consumer != null) {
            if (!consumers.contains(consumer)) {
                // With FIX_VAD_INIT on, a consumer added after a VAD member is known is told about
                // it at once, on the caller's thread, with null as the previous member.
                consumers.add(consumer);
                if (confSession != null) {
                    SessionConfig conf = confSession.getSessionConfig();
                    if (conf.getProperty(SessionConfig.GrayKey.FIX_VAD_INIT)) {
                        if (vadMember != null) {
                            consumer.onVadMemberChanged(null, vadMember);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;
        bindSession(confSession, confSession.getMoziSession());
    }

    @Override
    public ConfMember getVadMember() {
        return vadMember;
    }

    public final boolean isSelfTopSpeaker() {
        // False for an empty list; otherwise true only when the head of speakingMembers is the
        // local member.
        boolean bSelfTopSpeaker = false;
        if (!speakingMembers.isEmpty()) {
            bSelfTopSpeaker = speakingMembers.get(0).isSelf();;
        }

        return bSelfTopSpeaker;
    }

    @Override
    public boolean isVadSpeaker(ConfMember member) {
        boolean isSpeaker = false;

        // Switch on with selfVadActive: the local member counts only when it heads the list. Any
        // other member counts only when it is vadMember, is in the list and the local member is
        // not at the head. Without selfVadActive, only the head counts.
        if (confSession != null && confSession.getSessionConfig().getProperty(SessionConfig.GrayKey.FIX_SELF_VAD_ACTIVE_PROVIDE)) {
            if (member != null && !speakingMembers.isEmpty()) {
                if (selfVadActive) {
                    if (member.isSelf()) {
                        isSpeaker = isSelfTopSpeaker();
                    } else {
                        isSpeaker = vadMember == member && !isSelfTopSpeaker() && speakingMembers.contains(member);
                    }
                } else if (speakingMembers.get(0) == member) {
                    isSpeaker = true;
                }
            }
        } else if (member != null && !speakingMembers.isEmpty() && (!selfVadActive || vadMember == member)) {
            if (selfVadActive) {
                isSpeaker = speakingMembers.contains(member);
            } else if (speakingMembers.get(0) == member) {
                isSpeaker = true;
            }
        }

        return isSpeaker;
    }

    public final ConfMember getMemberByStream(String streamId) {
        // Resolves stream id to participant id to member. When the member is unknown, null is
        // returned but a lookup starts: the session queries the participant if the client has no
        // record of it, otherwise the large-conference service, when present, queries the user.
        MediaStream2 stream = confSession.getMoziSession().findStreamById(streamId);
        if (stream == null) {
            TraceUtil.log(TAG, "getMemberByStream stream not found streamId=" + streamId);
            return null;
        }
        ConfMember member = confSession.getMemberByName(stream.getParticipantId());
        if (member == null) {
            TraceUtil.log(TAG, "getMemberByStream member not found streamId=" + streamId + " pid=" + stream.getParticipantId());
            //做个查询，如果查到了,再说
            ItemRegistry participant = mcsClient.getParticipant(stream.getParticipantId());
            if (participant == null) {
                TraceUtil.log(TAG, "getMemberByStream participant not found pid=" + stream.getParticipantId());
                confSession.queryParticipant(stream.getParticipantId());
                return member;
            }
            LargeConfService largeConfService = confSession.getComponent(LargeConfService.class);
            if (largeConfService != null) {
                largeConfService.queryUser(participant);
            }
        }
        return member;
    }

    @Override
    public void setVadActive(boolean active) {
        // Gated example: setVadActive(true) with no stream ids sends false. A later
        // addVadStream("s1") sends true, and removing s1 sends false again while the request stays
        // true. A repeat of the same value returns early without touching the signal.
        if (gatedByConference) {
            if (vadSignalActive == active) {
                return;
            }

            vadSignalActive = active;

            boolean finalActive = false;
            if (active && !streamConsumerIds.isEmpty()) {
                finalActive = true;
            }
            setSignalVad(finalActive);
        } else {
            // Outside gated mode the request goes straight to the track manager and
            // vadSignalActive is not updated.
            setSignalVad(active);
        }
    }

    @Override
    public boolean isSignalReady() {
        return session.getMoziSession().getTrackManager().isVadReady();
    }

    @Override
    public boolean isStreamReady() {
        // False while disconnected; otherwise ready only when the client has a stream under the
        // VAD logic key derived from its room id.
        if (!mcsClient.isConnected()) {
            return false;
        }

        return mcsClient.findStreamById(McsStreamHelper.vadLogicKey(mcsClient.getRoomId())) != null;
    }

    public final String speakersIdsString(List<ConfMember> speakingMembers) {
        StringBuilder sb = new StringBuilder();
        // Example: [u1, null, u2] gives "u1,u2"; null or empty input gives "empty".
        if (speakingMembers == null || speakingMembers.isEmpty()) {
            return "empty";
        } else {
            for (ConfMember member : speakingMembers) {
                if (member == null) continue;
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(member.getUid());
            }
        }
        return sb.toString();
    }

    @UiThread
    public final void updateSpeakers(List<String> streamIds) {
        LinkedList<ConfMember> nextSpeakers = new LinkedList<ConfMember>();
        if (!CollectionUtils.isEmpty(streamIds)) {
            for (String streamId : streamIds) {
                ConfMember member = getMemberByStream(streamId);
                if(member != null) {
                    // A member with a merge_target_uid extension is replaced by that target when
                    // the target is found, so the mic check below applies to the target.
                    String mergeP2pUid = member.getRemoteExtension().getValue("merge_target_uid");
                    if(!StringUtil.isEmptyString(mergeP2pUid)) {
                        ConfMember mergeMember = confSession.findMember(mergeP2pUid);
                        if(mergeMember != null) {
                            member = mergeMember;
                        }
                    }
                }

                // Streams whose member can't be resolved, or whose member has the mic closed, are
                // left out.
                if (member == null || !member.isMicOpen()) continue;
                nextSpeakers.add(member);
            }
        }

        // 计算差异
        AlgorithmUtils.DiffCallback<ConfMember> callback = new AlgorithmUtils.DiffCallback<ConfMember>() {

            @Override
            public void onAdded(List<ConfMember> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    for (ConfMember member : list) {
                        if(member == null) continue;
                        member.setSpeaking(true);
                    }
                }
            }

            @Override
            public void onRemoved(List<ConfMember> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    for (ConfMember member : list) {
                        if(member == null) continue;
                        member.setSpeaking(false);
                    }
                }
            }
        };
        // Added members get speaking set to true and removed ones get false, skipping nulls; this
        // runs while speakingMembers still holds the previous list.
        AlgorithmUtils.diffLists(speakingMembers, nextSpeakers, callback);

        this.speakingMembers = nextSpeakers;
        // Example: updates [m1] then [] leave speakingMembers empty but lastSpeakingMembers [m1].
        if(!CollectionUtils.isEmpty(nextSpeakers)) {
            this.lastSpeakingMembers = nextSpeakers;
        }
        notifySpeakerChanged(nextSpeakers);
    }

    public final void notifySpeakerChanged(final List<ConfMember> speakers) {
        // Consumers are called from a posted task, after speakingMembers has already been
        // replaced.
        ThreadExecutor.post(new Runnable() {

            @Override
            public void run() {
                TraceUtil.log(TAG, "notifySignalSpeakerChanged " + speakersIdsString(speakers));
                for (Consumer r : consumers) {
                    r.onSpeakersChanged(speakers);
                }
            }
        });
    }

    public final void switchVadMember(final String streamId, final VoiceActiveDetectSource source) {
        // The member is looked up on the calling thread; only the field updates and consumer calls
        // are posted.
        final ConfMember member = getMemberByStream(streamId);

        ThreadExecutor.post(new Runnable() {

            @Override
            public void run() {

                TraceUtil.log(
                        TAG,
                        "onVadMemberChange, before: " + (vadMember != null ? vadMember.getUid() : "null") + ", now: " + (member != null ? member.getUid() : "null")
                                + ", from: " + source);

                // The previous member is captured before the fields change, so each consumer gets
                // both old and new; a null member is still stored and reported.
                ConfMember preMember = vadMember;
                vadStreamId = streamId;
                vadMember = member;
                vadSource = source;
                for (Consumer r : consumers) {
                    r.onVadMemberChanged(preMember, vadMember);
                }
            }
        });
    }

    public final void setSignalVad(boolean active) {
        // setVadActive and the add/remove stream methods all end here, at the session client's
        // track manager.
        session.getMoziSession().getTrackManager().setVadEnabled(active);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Clears the VAD request before removing the three registrations made in bindSession. In
        // gated mode nothing is sent if the request was already false.
        setVadActive(false);
        mcsClient.getTrackManager().removeVadListener(this);
        mcsClient.getTrackManager().removeListener(this);
        confSession.removeStateListener(this);
    }

    @Override
    public void onSpeakersUpdated(List<String> streamIds) {

        //这里需要copy下信息，之后再处理
        final List<String> uids = new LinkedList<String>(streamIds);
        // The copy is handed to ThreadExecutor; updateSpeakers, marked @UiThread, runs from there
        // and not on the reporting thread.
        ThreadExecutor.post(new Runnable() {

            @Override
            public void run() {
                updateSpeakers(uids);
            }
        });
    }
}
