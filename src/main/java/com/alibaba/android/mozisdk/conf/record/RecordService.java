/*
 * Declares the cloud-recording service contract: starting, stopping or aborting a recording,
 * reading and changing its layout, and reporting state and recording members to listeners. The
 * nested LayoutSettings and RecordStatus classes are the values passed through callbacks and
 * listeners, and CloudRecordUtils converts LayoutSettings to and from the IDL layout model. Layout
 * calls return their results through ResultCallback6 callbacks instead of return values.
 */
package com.alibaba.android.mozisdk.conf.record;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.List;

import unnamed.BizService;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RecordUserPanel;
import unnamed.ResultCallback6;

public abstract interface RecordService extends BizService {
    public abstract void startRecording();

    /**
     * Takes an explicit recorder id and layout; the callback is typed with LayoutSettings, as are
     * those of getLayoutSettings and switchLayout.
     */
    public abstract void startRecordingWithLayout(
            String recorderId,
            LayoutSettings layoutSettings,
            boolean autoApproval,
            ResultCallback6<LayoutSettings> callback);

    public abstract void stopRecording();

    /**
     * The reason is a stop-reason string; CloudRecordConstants defines record_abort and user_stop
     * as such values.
     */
    public abstract void abortRecording(String reason);

    public abstract void getLayoutSettings(ResultCallback6<LayoutSettings> callback);

    public abstract void updateLayoutSettings(LayoutSettings settings, ResultCallback6 callback);

    public abstract void switchLayout(
            LayoutSettings layoutSettings,
            boolean autoApproval,
            ResultCallback6<LayoutSettings> callback);

    public abstract boolean isRecording();

    public abstract String getRecordId();

    public abstract boolean isCloudRecordEnabled();

    public abstract void addStateListener(StateChangeListener listener);

    public abstract void removeStateListener(StateChangeListener listener);

    @NonNull
    public abstract RecordStatus getRecordStatus();

    public abstract void addMemberListener(MemberListener listener);

    public abstract void removeMemberListener(MemberListener listener);

    @NonNull
    public abstract List<ConfMember> getRecordingMembers();

    public interface StateChangeListener {
        /**
         * Receives both the previous and the new status, so a listener can act on a transition
         * such as Starting to Recording.
         */
        public void onStateChanged(@NonNull RecordStatus oldStatus, @NonNull RecordStatus newStatus);
    }

    public interface MemberListener {
        public void onMemberAdded(@NonNull ConfMember member);

        public void onMemberRemoved(@NonNull ConfMember member);
    }

    /**
     * Layout value whose fields are all final. CloudRecordUtils builds it from the IDL model, and
     * when it converts back, panelList is carried over only if followHost is true.
     */
    public static class LayoutSettings {
        @Nullable
        public final String mode;

        @Nullable
        public final String smallWindowPosition;

        public final int gridCount;

        public final boolean enableVadBox;

        @Nullable
        public final List<RecordUserPanel> panelList;

        public final boolean followHost;

        public LayoutSettings(
                @Nullable String mode,
                @Nullable String smallWindowPosition,
                int gridCount,
                boolean enableVadBox,
                @Nullable List<RecordUserPanel> panelList,
                boolean followHost) {
            this.mode = mode;
            this.smallWindowPosition = smallWindowPosition;
            this.gridCount = gridCount;
            this.enableVadBox = enableVadBox;
            this.panelList = panelList;
            this.followHost = followHost;
        }
    }

    public enum RecordStartType {
        Manual,
        PersonalAutoStart,
        OrgAutoStart,
        OpenApi;
    }

    public enum CloudRecordState {
        Stopped,
        Starting,
        Recording,
        Stopping,
        Aborted;
    }

    /**
     * Status snapshot returned by getRecordStatus and passed to StateChangeListener; state is
     * required, and the other details may be null.
     */
    public static class RecordStatus {
        @NonNull
        public final CloudRecordState state;

        @Nullable
        public final String stopReason;

        @Nullable
        public final String recorderNick;

        @Nullable
        public final String recorderId;

        @Nullable
        public final String ownerNick;

        @Nullable
        public final String ownerId;

        /**
         * Unlike the other fields, this one is not final, so it can be changed after construction.
         */
        public  RecordStartType recordStartType;

        public RecordStatus(@NonNull CloudRecordState state) {
            // Status with only a state: stop reason, recorder, owner and start type all stay null.
            this(state, null, null, null, null, null, null);
        }
        public RecordStatus(
                @NonNull CloudRecordState state,
                @Nullable String stopReason,
                @Nullable String recorderNick,
                @Nullable String recorderId,
                @Nullable String ownerNick,
                @Nullable String ownerId,
                RecordStartType recordStartType) {
            this.state = state;
            this.stopReason = stopReason;
            this.recorderNick = recorderNick;
            this.recorderId = recorderId;
            this.ownerNick = ownerNick;
            this.ownerId = ownerId;
            this.recordStartType = recordStartType;
        }


    }
}
