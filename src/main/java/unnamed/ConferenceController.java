package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfCommonResult;
import com.alibaba.android.mozisdk.request.MuteAllRequest;

import java.util.Map;

/**
 * No method returns a value. Outcomes arrive only through the callback argument, never as a return
 * value.
 */
public interface ConferenceController extends BizService {
  void applyRequest(StringListHolder stringListHolder, ResultCallback resultCallback);

  void assignHost(UserAgent userAgent, ResultCallback resultCallback);

  void endConference(ResultCallback resultCallback);

  void executeCommand(ConfCommand confCommand, ResultCallback resultCallback);

  void extendDuration(long duration, ResultCallback resultCallback);

  /**
   * The only call here with non-null annotations on its session and member, and its callback is
   * typed with MoziConfCommonResult.
   */
  void inviteMember(@NonNull4 IConfSession confSession, @NonNull4 ConfMember confMember, String extra, ResultCallback<MoziConfCommonResult> resultCallback);

  void kickParticipant(UserAgent userAgent, ResultCallback resultCallback);

  void leaveConference(ResultCallback resultCallback);

  void muteAll(MuteAllRequest muteAllRequest, ResultCallback resultCallback);

  void promoteToHost(UserAgent userAgent, ResultCallback resultCallback);

  /**
   * The callback result is typed as a String, not as a parsed participant list.
   */
  void queryParticipantList(ParticipantQuery participantQuery, ResultCallback<String> resultCallback);

  void removeParticipant(UserAgent userAgent, ResultCallback resultCallback);

  void renameParticipant(String participantId, String name, ResultCallback resultCallback);

  void sendCommand(ConfCommand confCommand, ResultCallback resultCallback);

  /**
   * message and extra are both plain strings, so argument order is not type-checked.
   */
  void sendMessage(String message, String extra, ResultCallback resultCallback);

  void sendPrivateMessage(UserAgent userAgent, String message, String extra, ResultCallback resultCallback);

  void setAudioPermission(UserAgent userAgent, boolean allowed, ResultCallback resultCallback);

  void setChatEnabled(boolean enabled, ResultCallback resultCallback);

  void setConferenceOption(ConfOptions confOptions, ResultCallback resultCallback);

  void setHandRaiseEnabled(boolean enabled, ResultCallback resultCallback);

  void setJoinLocked(boolean locked, ResultCallback resultCallback);

  void setLockStatus(ConfInfo.LockStatus lockStatus, ResultCallback resultCallback);

  void setMuted(UserAgent userAgent, boolean muted, ResultCallback resultCallback);

  void setNickLockStatus(ConfInfo.NickLockStatus nickLockStatus, ResultCallback resultCallback);

  /**
   * Two positional booleans with no other distinction in the signature, so swapping them still
   * compiles.
   */
  void setPermissions(boolean firstEnabled, boolean secondEnabled, ResultCallback resultCallback);

  void setRecording(boolean recording, ResultCallback resultCallback);

  void setScreenSharing(boolean sharing, ResultCallback resultCallback);

  void setSpeakerPermission(UserAgent userAgent, boolean allowed, ResultCallback resultCallback);

  void setVideoPermission(UserAgent userAgent, boolean allowed, ResultCallback resultCallback);

  void transferHost(UserAgent userAgent, ResultCallback resultCallback);

  void unmuteAll(ResultCallback resultCallback);

  void updateNickname(String memberId, String nickname, ResultCallback resultCallback);

  void updateSettings(Map<String, String> settings, ResultCallback resultCallback);

  void updateTitle(String title, String extra, ResultCallback resultCallback);
}
