/*
 * Keeps the host member's PSTN-related flags for one conference session (selfCallMe, pstnState,
 * audio interruption, disconnect request) and reacts to each real change. Setters ignore a value
 * equal to the current one; otherwise they log and re-run the matching update steps, which switch
 * the session's audio devices and set the host member's attend state. Attend-state changes that
 * took effect are collected as change codes and sent through session.setJoinPolicy, except that
 * PSTN-status codes are only appended to statusList when an external list is installed.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper;
import com.alibaba.android.mozisdk.utils.CollectionUtils;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;

import java.util.ArrayList;
import java.util.List;

public final class PstnBizController {
    @NonNull
    public final IConfSession session;

    /**
     * Starts true; updateAudioDeviceState flips it when it switches the devices, and
     * setAudioEnabled overwrites it without touching the session.
     */
    public boolean audioEnabled;

    public boolean disconnectAudio;

    public boolean audioInterrupted;

    /**
     * Only the values 1 and 2 are told apart: 1 reports 22 and leaves audio alone, 2 reports 23
     * and calls for audio off, and any other value counts as neither.
     */
    public int pstnState;

    public boolean selfCallMe;

    /**
     * When non-null, updatePstnStatus appends its codes here instead of sending them; null makes
     * it build and send its own list. updateInterruptStatus never uses this field.
     */
    @Nullable
    public List<Integer> statusList;

    public PstnBizController(@NonNull IConfSession session) {
        super();
        this.session = session;
        this.audioEnabled = true;
    }

    /**
     * Asks the host member for attend state Active with attendState as the second argument; only
     * when setAttendState reports a change is code 6 added, so an unchanged state adds nothing and
     * leads to no report.
     */
    public final void appendAttendState(int attendState, List<Integer> changes) {
        if (this.session.getHostMember().setAttendState(ConfMember.AttendState.Active, attendState, null)) {
            DDLog.debug("PstnBizController", "changeStatus: [" + attendState + "]");
            changes.add(6);
        }

    }

    @Nullable
    public final List<Integer> getStatusList() {
        return this.statusList;
    }

    public final int getPstnState() {
        return this.pstnState;
    }

    public final boolean isAudioEnabled() {
        return this.audioEnabled;
    }

    public final boolean isAudioInterrupted() {
        return this.audioInterrupted;
    }

    public final boolean isDisconnectAudio() {
        return this.disconnectAudio;
    }

    /**
     * These read the sub code from the session passed in, not from this.session; every caller in
     * this class passes this.session.
     */
    public final boolean isSubCode24(IConfSession session) {
        return session.getHostMember().getSubCode() == 24;
    }

    public final boolean isSubCode22(IConfSession session) {
        return session.getHostMember().getSubCode() == 22;
    }

    public final boolean isSubCode23(IConfSession session) {
        return session.getHostMember().getSubCode() == 23;
    }

    public final boolean isSelfCallMe() {
        return this.selfCallMe;
    }

    public final void setDisconnectAudio(boolean disconnectAudio) {
        if (this.disconnectAudio != disconnectAudio) {
            this.disconnectAudio = disconnectAudio;
            DDLog.debug("PstnBizController", "isDisconnectAudio = [" + disconnectAudio + "]");
            this.updateAudioDeviceState(this.selfCallMe, this.pstnState, this.audioEnabled, this.disconnectAudio);
        }
    }

    public final void setStatusList(@Nullable List<Integer> statusList) {
        this.statusList = statusList;
    }

    /**
     * A call-me change touches all three outputs, so audio, PSTN status and interrupt status are
     * re-evaluated in that order; each sub code is read when its status step is called, after the
     * earlier steps ran.
     */
    public final void setSelfCallMe(boolean selfCallMe) {
        if (this.selfCallMe != selfCallMe) {
            this.selfCallMe = selfCallMe;
            DDLog.debug("PstnBizController", "isSelfCallMe = [" + selfCallMe + "], selfSubCode = [" + this.session.getHostMember().getSubCode() + "]");
            this.updateAudioDeviceState(this.selfCallMe, this.pstnState, this.audioEnabled, this.disconnectAudio);
            this.updatePstnStatus(this.selfCallMe, this.pstnState, this.isSubCode22(this.session), this.isSubCode23(this.session));
            this.updateInterruptStatus(this.selfCallMe, this.audioInterrupted, this.isSubCode24(this.session));
        }
    }

    public final void setPstnState(int pstnState) {
        if (this.pstnState != pstnState) {
            this.pstnState = pstnState;
            DDLog.debug("PstnBizController", "pstnState = [" + pstnState + "], selfSubCode = [" + this.session.getHostMember().getSubCode() + "]");
            boolean callMe = this.selfCallMe;
            // State 1 only updates the reported status and leaves the audio devices alone; every
            // other state, 2 included, runs the same two steps, audio first, then status.
            if (pstnState != 1) {
                if (pstnState != 2) {
                    this.updateAudioDeviceState(callMe, pstnState, this.audioEnabled, this.disconnectAudio);
                    this.updatePstnStatus(this.selfCallMe, pstnState, this.isSubCode22(this.session), this.isSubCode23(this.session));
                } else {
                    this.updateAudioDeviceState(callMe, pstnState, this.audioEnabled, this.disconnectAudio);
                    this.updatePstnStatus(this.selfCallMe, pstnState, this.isSubCode22(this.session), this.isSubCode23(this.session));
                }
            } else {
                this.updatePstnStatus(callMe, pstnState, this.isSubCode22(this.session), this.isSubCode23(this.session));
            }

        }
    }

    public final void updateAudioDeviceState(boolean selfCallMe, int pstnState, boolean audioEnabled, boolean disconnectAudio) {
        // Outside Running or Calling neither the session nor audioEnabled is touched; within this
        // class only a later setter change re-runs the check.
        if (this.session.getState() != IConfSession.ConfState.Running && this.session.getState() != IConfSession.ConfState.Calling) {
            DDLog.debug("PstnBizController", "tryUpdateAudioDeviceState: control audio device is not allowed in not-in-conf state");
        } else {
            // Audio should be on exactly when there is no call-me, pstnState is not 2 and no
            // disconnect was asked; the session is touched only when that differs from
            // audioEnabled, e.g. selfCallMe true with audioEnabled true takes the disabling
            // branch, and a repeat with audioEnabled false does nothing.
            if (!selfCallMe && pstnState != 2 && !disconnectAudio) {
                if (!audioEnabled) {
                    DDLog.info("PstnBizController", "tryUpdateAudioDeviceState: enable audio, pstnState = [" + pstnState + ']');
                    this.session.setAutoJoin(true);
                    this.session.setSpeakerEnabled(false);
                    this.session.setCameraEnabled(false);
                    this.session.setCameraEnabled(true);
                    this.audioEnabled = true;
                }
            } else if (audioEnabled) {
                DDLog.info("PstnBizController", "tryUpdateAudioDeviceState: disable audio, pstnState = [" + pstnState
                        + "], isSelfCallMe = [" + selfCallMe + "], isDisconnectAudio = [" + disconnectAudio + "]");
                this.session.setSpeakerEnabled(true);
                this.session.setCameraEnabled(false);
                this.audioEnabled = false;
            }
        }

    }

    /**
     * Picks at most one attend-state update, in priority order: call-me sets 0, state 1 sets 22,
     * state 2 sets 23, and otherwise a leftover sub code 22 or 23 is cleared to 0. E.g. pstnState
     * going from 1 to 0 while the host sub code reads 22 appends 0; if that changes the member,
     * the list gets [6] and, without an external statusList, is sent.
     */
    public final void updatePstnStatus(boolean selfCallMe, int pstnState, boolean hasSubCode22, boolean hasSubCode23) {
        boolean isCalling = pstnState == 1;
        boolean isAlerting = pstnState == 2;
        if (this.session.getHostMember().getAttendState() != ConfMember.AttendState.Active) {
            // Non-active members are refused: checkCondition(false) is called with the message and
            // this method changes and sends nothing.
            RuntimeCheck.checkCondition(false, "Report status for non-active member is not allowed");
        } else {
            List<Integer> statusList = this.statusList;
            if (statusList == null) {
                statusList = new ArrayList<>();
            }

            if (selfCallMe) {
                this.appendAttendState(0, statusList);
            } else if (isCalling) {
                this.appendAttendState(22, statusList);
            } else if (isAlerting) {
                this.appendAttendState(23, statusList);
            } else if (hasSubCode22 || hasSubCode23) {
                this.appendAttendState(0, statusList);
            }

            // Only report directly when no external list collects the changes
            if (this.statusList == null && !CollectionUtils.isEmpty(statusList)) {
                DDLog.debug("PstnBizController", "tryUpdatePstnStatus: report by self");
                IConfSession session = this.session;
                String requestId = RpcHelper.generateRequestIdWithTime();
                Integer[] changes = statusList.toArray(new Integer[0]);
                session.setJoinPolicy(new RequestBuilder(requestId, changes));
            }
        }

    }

    /**
     * Value 24 marks an interruption and 0 clears it: an interruption counts only outside call-me,
     * and under call-me a leftover 24 is cleared. Unlike updatePstnStatus it always uses a fresh
     * list and sends it whenever it is non-empty, even with statusList set.
     */
    public final void updateInterruptStatus(boolean selfCallMe, boolean audioInterrupted, boolean hasSubCode24) {
        if (this.session.getHostMember().getAttendState() != ConfMember.AttendState.Active) {
            RuntimeCheck.checkCondition(false, "Report status for non-active member is not allowed");
        } else {
            List<Integer> statusList = new ArrayList<>();
            if (!selfCallMe) {
                if (audioInterrupted) {
                    this.appendAttendState(24, statusList);
                } else if (hasSubCode24) {
                    this.appendAttendState(0, statusList);
                }
            } else if (hasSubCode24) {
                this.appendAttendState(0, statusList);
            }

            if (!CollectionUtils.isEmpty(statusList)) {
                DDLog.debug("PstnBizController", "tryUpdateInterruptStatus: report by self");
                IConfSession session = this.session;
                String requestId = RpcHelper.generateRequestIdWithTime();
                Integer[] changes = statusList.toArray(new Integer[0]);
                session.setJoinPolicy(new RequestBuilder(requestId, changes));
            }
        }

    }

    /**
     * Plain setter: nothing is re-evaluated, so the value takes effect at the next
     * updateAudioDeviceState call.
     */
    public final void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public final void setAudioInterrupted(boolean value) {
        if (this.audioInterrupted != value) {
            this.audioInterrupted = value;
            DDLog.debug("PstnBizController", "isAudioInterrupted = [" + this.audioInterrupted + "], selfSubCode = [" + this.session.getHostMember().getSubCode() + "]");
            this.updateInterruptStatus(this.selfCallMe, value, this.isSubCode24(this.session));
        }
    }
}
