/*
 * Contract for this client's meeting group in a conference. It offers state queries (owner,
 * joined, silent, member count, identity, config and timestamps) and setters for timestamp,
 * config, name and ask-help. Asynchronous operations such as joining, muting, searching groups,
 * fetching config, members and ask-help lists, and handling ask-help events report through
 * ResultCallback6. Group events go to listeners added with addGroupEventListener.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.meetinggroup.AskHelpInfo;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupAskHelpEvent;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupConfig;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupEvent;
import com.alibaba.android.mozisdk.conf.meetinggroup.MeetingGroupInviteEvent;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupConfigModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupModel;

import java.util.List;

public interface MeetingGroupService extends BizService {

  boolean isNotified();

  boolean isSilent();

  boolean isOwner();

  boolean isJoined();

  boolean isValid();

  /**
   * Whether the conference's media status applies to this client: only while it is in no group
   * (a group's own media status rules inside the group).
   */
  boolean isMediaStatusSyncEnabled();

  @Nullable
  String getGroupId();

  @Nullable
  String getGroupName();

  @Nullable
  String getDescription();

  @Nullable
  String getAvatarUrl();

  @Nullable
  String getInviterId();

  @Nullable
  MeetingGroupInviteEvent getInviteEvent();

  int getCount();

  @Nullable
  MeetingGroupConfig getConfig();

  @Nullable
  MoziMeetingGroupModel getGroupModel();

  void setTimestamp(long timestamp);

  long getTimestamp();

  long getLastUpdateTime();

  void setGroupConfig(MoziMeetingGroupConfigModel config);

  boolean isAskHelpEnabled();

  void setAskHelpEnabled(boolean enabled);

  void addGroupEventListener(GroupEventListener listener);

  void removeGroupEventListener(GroupEventListener listener);

  /**
   * The callback is nullable, so a caller may start a join without waiting for its result.
   */
  void requestJoin(String groupId, @Nullable ResultCallback6 callback);

  /**
   * The mute change reports through the same nullable callback type as requestJoin.
   */
  void updateMuteStatus(boolean muted, @Nullable ResultCallback6 callback);

  void updateGroup(
      @Nullable MoziMeetingGroupModel groupModel,
      @Nullable Long timestamp,
      @Nullable String avatarUrl);

  /**
   * The keyword list must not be null; results come back as group models through the callback.
   */
  void searchGroups(
      @NonNull List<String> keywords,
      boolean byName,
      @Nullable ResultCallback6<List<MoziMeetingGroupModel>> callback);

  void fetchGroupConfig(@Nullable ResultCallback6 callback);

  void fetchMembers(@Nullable ResultCallback6<List<String>> callback);

  @Nullable
  MoziMeetingGroupModel getCurrentGroup();

  @Nullable
  MeetingGroupAskHelpEvent getAskHelpEvent(@Nullable String askId);

  void setGroupName(String groupName);

  void fetchAskHelpList(@Nullable ResultCallback6<List<AskHelpInfo>> callback);

  void handleAskHelpEvent(@NonNull MeetingGroupAskHelpEvent event,
      @Nullable ResultCallback6 callback);

  /**
   * Register with addGroupEventListener and detach with removeGroupEventListener.
   */
  public interface GroupEventListener {
    void onGroupEvent(MeetingGroupEvent event);
  }
}
