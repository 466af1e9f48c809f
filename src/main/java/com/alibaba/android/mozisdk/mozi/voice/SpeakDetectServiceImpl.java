/*
 * Tracks which conference members are speaking, from user ids reported by the client's track
 * manager. onCreate binds the session and its client, then registers as a speakers observer. Each
 * report is posted through ThreadExecutor into updateSpeakers. That method keeps only members with
 * an open mic, flips the speaking flag of members entering or leaving the set, replaces
 * speakingMembers and notifies listeners. onDestroy unregisters from the track manager.
 */
package com.alibaba.android.mozisdk.mozi.voice;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.mozi.client.MoziClient2;
import com.alibaba.android.mozisdk.utils.AlgorithmUtils;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;

import java.util.LinkedList;
import java.util.List;

import android.annotation.NonNull;
import unnamed.SpeakersObserver;
import unnamed.SpeakDetectService;
import androidx.annotation.UiThread;

@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.RUNNING)
public class SpeakDetectServiceImpl extends BaseService implements SpeakDetectService, SpeakersObserver {

    public MoziClient2 mcsClient;
    public IConfSession confSession;

    /**
     * Replaced, not edited, on each update.
     */
    public List<ConfMember> speakingMembers = new LinkedList<>();
    /**
     * Guarded by this object's lock: add, remove and notify are all synchronized.
     */
    public List<Listener> listeners = new LinkedList<>();

    private ConfMember findMember(String userId) {
        return confSession.getMemberById(userId);
    }

    private void bindSession(@NonNull IConfSession confSession) {
        this.confSession = confSession;
        this.mcsClient = confSession.getMoziSession();
    }

    private void registerCallbacks() {
        // Registration is skipped when the client has no track manager; onDestroy makes the same
        // check before removing.
        if (mcsClient.getTrackManager() != null) {
            mcsClient.getTrackManager().addListener(this);
        }
    }

    @Override
    public List<ConfMember> getSpeakingMembers() {
        return speakingMembers;
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession confSession) {
        this.context = context;
        this.session = confSession;
        bindSession(confSession);
        registerCallbacks();
    }

    @Override
    public synchronized void addListener(Listener listener) {
        if (listener != null) {
            // Null and duplicate listeners are ignored, so each listener is called at most once
            // per update.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    @UiThread
    public final void updateSpeakers(List<String> speakers) {
        // Example: ids [a, b, c], where b is not in the session and c has its mic closed, give
        // nextSpeakers [a].
        LinkedList<ConfMember> nextSpeakers = new LinkedList<>();
        if (!CollectionUtils.isEmpty(speakers)) {
            for (String attendeeId : speakers) {
                ConfMember member = confSession.getMemberById(attendeeId);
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
                        if (member == null) continue;
                        member.setSpeaking(true);
                    }
                }
            }

            @Override
            public void onRemoved(List<ConfMember> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    for (ConfMember member : list) {
                        if (member == null) continue;
                        member.setSpeaking(false);
                    }
                }
            }
        };
        // Added members get speaking set to true and removed ones get false, skipping nulls. The
        // old list must still be in speakingMembers here, so the swap comes after.
        AlgorithmUtils.diffLists(speakingMembers, nextSpeakers, callback);

        this.speakingMembers = nextSpeakers;
        // Listeners get the same list object that getSpeakingMembers now returns.
        notifyListeners(nextSpeakers);
    }

    /**
     * Holding the lock stops add/removeListener from changing the list during iteration.
     */
    public final synchronized void notifyListeners(List<ConfMember> speakingMembers) {
        // 回调获得正在说话的与会者
        for (Listener listener : listeners) {
            if (listener != null) listener.onSpeakersChanged(speakingMembers);
        }
    }

    @Override
    public synchronized void removeListener(Listener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (mcsClient.getTrackManager() != null) {
            mcsClient.getTrackManager().removeListener(this);
        }
    }

    @Override
    public void onSpeakersUpdated(final List<String> uids) {
        // Processing is handed to ThreadExecutor rather than done on the reporting thread;
        // updateSpeakers is marked @UiThread.
        ThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                updateSpeakers(uids);
            }
        });
    }
}
