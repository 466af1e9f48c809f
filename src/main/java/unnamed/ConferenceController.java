/*
 * Declares the conference operations of a BizService: membership and invitations, host and co-host
 * roles, per-member mute, audio, video and sticky state, conference-wide mute, lock, chat, hand
 * raising, recording, screen sharing and settings, and messages. Every method returns void and
 * takes a ResultCallback6 last, so results reach callers only through that callback; only
 * inviteMember and queryParticipantList give it a type argument.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.request.MuteAllRequest;

import java.util.Map;

public interface ConferenceController extends BizService {
  void applyRequest(StringListHolder stringListHolder, ResultCallback6 resultCallback);

  /**
   * assignHost, promoteToHost and transferHost share this signature, so the compiler cannot catch
   * a call to the wrong one.
   */
  void assignHost(UserAgent userAgent, ResultCallback6 resultCallback);

  void endConference(ResultCallback6 resultCallback);

  void executeCommand(ConfCommand confCommand, ResultCallback6 resultCallback);

  void extendDuration(long duration, ResultCallback6 resultCallback);

  /**
   * Unlike the other methods, names the target session explicitly and marks the session and member
   * parameters NonNull.
   */
  void inviteMember(@NonNull IConfSession confSession, @NonNull ConfMember confMember, String extra, ResultCallback6<MoziConfCommonResult> resultCallback);

  void addCoHost(UserAgent userAgent, ResultCallback6 resultCallback);

  void leaveConference(ResultCallback6 resultCallback);

  /**
   * muteAll takes a MuteAllRequest, while its counterpart unmuteAll takes only the callback.
   */
  void muteAll(MuteAllRequest muteAllRequest, ResultCallback6 resultCallback);

  void promoteToHost(UserAgent userAgent, ResultCallback6 resultCallback);

  void queryParticipantList(ParticipantQuery participantQuery, ResultCallback6<String> resultCallback);

  void removeParticipant(UserAgent userAgent, ResultCallback6 resultCallback);

  void renameParticipant(String participantId, String name, ResultCallback6 resultCallback);

  void refuseCommand(ConfCommand confCommand, ResultCallback6 resultCallback);

  void sendMessage(String message, String extra, ResultCallback6 resultCallback);

  void sendPrivateMessage(UserAgent userAgent, String message, String extra, ResultCallback6 resultCallback);

  /**
   * setAudioPermission, setMuted, setSticky and setVideoPermission all take a UserAgent and a
   * boolean, so arguments meant for one are accepted by the others.
   */
  void setAudioPermission(UserAgent userAgent, boolean allowed, ResultCallback6 resultCallback);

  void setChatEnabled(boolean enabled, ResultCallback6 resultCallback);

  void setConferenceOption(ConfOptions confOptions, ResultCallback6 resultCallback);

  void setHandRaiseEnabled(boolean enabled, ResultCallback6 resultCallback);

  void enableMultiDeviceJoin(boolean enabled, ResultCallback6 resultCallback);

  void setLockStatus(ConfInfo.LockStatus lockStatus, ResultCallback6 resultCallback);

  void setMuted(UserAgent userAgent, boolean muted, ResultCallback6 resultCallback);

  void updateNickLockStatus(ConfInfo.NickLockStatus nickLockStatus, ResultCallback6 resultCallback);

  /**
   * The two booleans are positional; the signature does not say which permission each one sets, so
   * callers must follow the implementation's order.
   */
  void setPermissions(boolean firstEnabled, boolean secondEnabled, ResultCallback6 resultCallback);

  void setRecording(boolean recording, ResultCallback6 resultCallback);

  void setScreenSharing(boolean sharing, ResultCallback6 resultCallback);

  void setSticky(UserAgent userAgent, boolean sticky, ResultCallback6 resultCallback);

  void setVideoPermission(UserAgent userAgent, boolean allowed, ResultCallback6 resultCallback);

  void transferHost(UserAgent userAgent, ResultCallback6 resultCallback);

  void unmuteAll(ResultCallback6 resultCallback);

  void updateNickname(String memberId, String nickname, ResultCallback6 resultCallback);

  void updateSettings(Map<String, String> settings, ResultCallback6 resultCallback);

  void updateTitle(String title, String extra, ResultCallback6 resultCallback);
}
