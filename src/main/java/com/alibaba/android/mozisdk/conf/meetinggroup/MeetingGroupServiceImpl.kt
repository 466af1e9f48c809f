/*
 * Tracks the meeting group the local member is in and its configuration, and turns server pushes
 * and RPC results into MeetingGroupEvent objects for registered listeners. onCreate registers with
 * the host member, the session's value extension and both ConfEventBus channels, and onDestroy
 * removes each of those registrations. Pushes are handed to ThreadExecutor, filtered to the
 * current conference, and routed to member, group-status or permission handlers. Group-status
 * updates must pass a sequence-number check before they replace groupInfo, and group-id or config
 * changes reschedule a duration timer that raises a timeout event. The enabled flag gates updates
 * and every notification.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.UserAgent
import com.alibaba.android.mozisdk.conf.service.BaseService
import com.alibaba.android.mozisdk.conf.service.PermissionService
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict
import com.alibaba.android.mozisdk.conf.service.confrpc.RpcHelper
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.android.mozisdk.helper.ConfHelper
import com.alibaba.android.mozisdk.mozi.ModelConvertor
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupAccessModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupAccessResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupCommandModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupCommandResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupConfigModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupIdsQueryModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupIdsQueryResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupMemberModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupMemberStatusPushModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupStatusPushModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupsQueryModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMeetingGroupsQueryResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserPermissionModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserPermissionsResultModel
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService
import com.alibaba.android.mozisdk.mozi.idl.service.MoziPermissionAppService
import com.alibaba.android.mozisdk.utils.CallbackUtil
import com.alibaba.android.mozisdk.utils.CastUtil
import com.alibaba.android.mozisdk.utils.CollectionUtils
import com.alibaba.android.mozisdk.utils.ConvertUtil
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.GrayUtil
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.android.mozisdk.utils.ThreadExecutor
import com.alibaba.android.mozisdk.utils.TimeUtil
import com.alibaba.android.mozisdk.utils.TraceUtil
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.ApiError
import unnamed.ConfEventBus
import unnamed.DDLogUtil
import unnamed.MeetingGroupService
import unnamed.ResultCallback6
import unnamed.ServiceLocator2
import unnamed.ServiceLocator4

/**
 * Group service bound to one IConfSession between onCreate and onDestroy. It listens for role
 * changes, session value changes, conference pushes and push events, keeps the current and target
 * group state, and fans changes out to GroupEventListener instances.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.MCS)
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.WHEN_USE)
internal class MeetingGroupServiceImpl : BaseService(), MeetingGroupService, ConfMember.StateChangeListener,
    ConfEventBus.ConfPushListener, ConfEventBus.ConfPushEventListener, ValueExtension.DetailedValueListener {
    /**
     * Master switch written by setAskHelpEnabled. While false, updateGroup and setGroupConfig
     * return early and notifyListeners drops every event.
     */
    private var enabled = true

    /**
     * Whether the current config counts as open, per MeetingGroupUtils.isConfigEnabled. It changes
     * only inside updateGroupConfig, and checkTimeout schedules the timer only while it is true.
     */
    var groupEnabled = false

    /**
     * Set by runTimeout and cleared by checkTimeout when the timer no longer applies; isOwner
     * reports this value.
     */
    var timeoutFired = false

    /**
     * Group id set through setGroupName and returned by getDescription. It starts as an empty
     * string, not null, so the first setGroupName(null) still counts as a change.
     */
    private var targetGroupId: String? = ""

    /**
     * First result of the searchGroups call started by setGroupName. It is reset to null on every
     * id change, so it stays null until that query succeeds.
     */
    private var targetGroupInfo: MoziMeetingGroupModel? = null

    var groupInfo: MoziMeetingGroupModel? = null

    /**
     * Last converted config accepted by updateGroupConfig; null until the first non-null model
     * arrives.
     */
    private var groupConfig: MeetingGroupConfig? = null

    /**
     * Broadcast conversation id last seen by updateBroadcastCid; getInviterId returns it.
     */
    var broadcastCid: String? = null

    /**
     * Chat conversation id chosen by updateChatConversationId; getGroupName returns it.
     */
    private var chatConversationId: String? = null

    /**
     * Latest invite addressed to this member. It is replaced by each matching member push and
     * cleared when the group config switches off.
     */
    private var inviteEvent: MeetingGroupInviteEvent? = null

    override fun getInviteEvent(): MeetingGroupInviteEvent? = inviteEvent

    /**
     * Copy-on-write list, so notifyListeners iterates a snapshot and listeners may add or remove
     * themselves while an event is being delivered.
     */
    private val listeners = CopyOnWriteArrayList<MeetingGroupService.GroupEventListener>()

    /**
     * Must run before any other method, because the rest of the class reads session and context.
     * Each registration here is undone in onDestroy.
     */
    override fun onCreate(context: Context, session: IConfSession) {
        this.context = context
        this.session = session

        session.hostMember.addStateChangeListener(this)
        session.valueExtension.addDetailListener(this)
        ConfEventBus.get().addPushListener(this)
        ConfEventBus.getEventBus().addEventListener(this)
    }

    /**
     * The app service is resolved on first use. Callers below dereference it with !!, so a missing
     * service throws at the call site instead of failing the callback.
     */
    private val appServiceLazy: Lazy<MoziConfAppService?> =
        lazy { ServiceLocator4.getService(MoziConfAppService::class.java) }

    private val mAppService: MoziConfAppService?
        get() = appServiceLazy.value

    override fun getGroupModel(): MoziMeetingGroupModel? = targetGroupInfo

    /**
     * Pending help requests keyed by group id, one per group; a newer request for the same group
     * replaces the older one. They are cleared when the config closes or when this member stops
     * being host.
     */
    private val askHelpEvents: MutableMap<String, MeetingGroupAskHelpEvent> = HashMap()

    /**
     * Highest group-status sequence number accepted by updateGroup. It starts at -1 so that the
     * first non-negative number passes.
     */
    private var groupStatusSeq: Long = -1

    /**
     * Returns the last value of the unbroken run at the head of the ascending pending list, or -1
     * when the list is empty. For example, [5, 6, 7, 9] gives 7, because 9 is not 8. [5, 5, 6]
     * gives 5, because the duplicate stops the run. It shares the instance lock with setTimestamp
     * and insertSeqNum.
     */
    @Synchronized
    override fun getTimestamp(): Long {
        var result: Long = -1
        val it = pendingSeqNums.iterator()
        while (it.hasNext()) {
            val l = it.next()
            if (result < 0 || l == 1 + result) {
                result = l
            } else {
                break
            }
        }
        return result
    }

    /**
     * Ascending sequence numbers recorded by dispatchPushModel for pushes about the current group.
     * setTimestamp reseeds the list and getTimestamp reads it, always under the instance lock.
     */
    private val pendingSeqNums = LinkedList<Long>()

    /**
     * Replaces groupInfo and pushes its side effects to the session and listeners. A null sequence
     * number skips the check. Otherwise anything lower than groupStatusSeq is dropped and an equal
     * one is applied: with 7 stored, 6 is ignored and 7 is accepted again.
     */
    override fun updateGroup(groupInfo: MoziMeetingGroupModel?, groupStatusSeqNum: Long?, changeScene: String?) {
        if (!enabled) {
            TraceUtil.logError(TAG, "setGroupInfo disable")
            return
        }

        TraceUtil.logError(
            TAG, (
                    "setGroupInfo new groupStatusSeqNum:" + groupStatusSeqNum
                            ) + " old:" + groupStatusSeq
        )

        if (groupStatusSeqNum != null) {
            if (groupStatusSeqNum < groupStatusSeq) {
                TraceUtil.logError(TAG, "setGroupInfo groupStatusSeqNum return")
                return
            }
            groupStatusSeq = groupStatusSeqNum
        }

        // oldInfo is taken before the assignment so that the group-id and title comparisons below
        // can see what changed.
        val oldInfo: MoziMeetingGroupModel? = this.groupInfo
        this.groupInfo = groupInfo
        val isEmpty = MeetingGroupUtils.isGroupEmpty(groupInfo)
        val mediaStatus = groupInfo?.mediaStatus
        // A non-empty group's media status is pushed into the session. Under the gray key it goes
        // to setMemberPriority along with the modify time (0 when absent); otherwise it goes to
        // setVolumeLevel.
        if (!isEmpty && null != mediaStatus) {
            if (session.sessionConfig.getProperty(SessionConfig.GrayKey.FIX_GROUP_MUTE_ALL_MODIFYTIME)) {
                session.setMemberPriority(mediaStatus.toInt(), this.groupInfo?.mediaStatusLastModifyTime ?: 0)
            } else {
                session.setVolumeLevel(mediaStatus.toInt())
            }
        }
        session?.confInfo?.meetingGroup = this.groupInfo
        // Runs after groupInfo is assigned, because updateChatConversationId checks the new group
        // for emptiness when choosing where the id comes from.
        updateChatConversationId(groupInfo)
        if (GrayUtil.isFixGroupBroadcastLossEnabled(session)) {
            updateBroadcastCid()
        }

        // A change of group id, including to or from null, emits an id event and reschedules the
        // duration timer for the new group.
        if (oldInfo?.groupId != this.groupInfo?.groupId) {
            notifyListeners(MeetingGroupGroupIdEvent(this.groupInfo?.groupId))
            checkTimeout()
        }
        if (oldInfo?.title != this.groupInfo?.title) {
            // The title event carries the group id, not the title; listeners read the title back
            // from the service.
            notifyListeners(MeetingGroupTitleEvent(this.groupInfo?.groupId))
        }

        // The attributes event needs both the annotation gray switch and the change scene
        // GROUP_ATTRIBUTES_UPDATED.
        if (GrayUtil.isAnnotationAllowed(session) && changeScene == GROUP_ATTRIBUTES_UPDATED) {
            notifyListeners(MeetingGroupAttributesEvent(groupInfo?.attributes))
        }
    }

    override fun getCurrentGroup(): MoziMeetingGroupModel? = this.groupInfo

    /**
     * Rereads the broadcast conversation id from the session and notifies only when it differs
     * from the stored one. It is called from updateGroup (behind a gray switch) and whenever the
     * session value broadcast_conversation_id changes.
     */
    fun updateBroadcastCid() {
        val broadcastCidNew = ConfHelper.getBroadcastConversationId(session)
        DDLogUtil.logError("checkBroadcastCid broadcastCidNew:", broadcastCidNew, TAG)
        if (broadcastCidNew != broadcastCid) {
            broadcastCid = broadcastCidNew
            notifyListeners(MeetingGroupBroadcastCidEvent(broadcastCidNew))
        }
    }

    override fun getConfig(): MeetingGroupConfig? = groupConfig

    /**
     * Returns the remaining group time in milliseconds, clamped to 0 once it runs out. It returns
     * -1 when there is no config, the group is empty, overtime prompts are off, or maxDuration is
     * not positive.
     */
    override fun getLastUpdateTime(): Long {
        val config = this.groupConfig ?: return -1
        if (MeetingGroupUtils.isGroupEmpty(this.groupInfo)) {
            return -1
        }
        if (config.allowOvertimePrompt && config.maxDuration > 0) {
            val remainTime = computeRemainTime(config)
            return if (remainTime < 0) 0 else remainTime
        }
        return -1
    }

    /**
     * Reports the config's allowJoinFreely flag, or false before any config arrives.
     */
    override fun isSilent(): Boolean = groupConfig != null && groupConfig!!.allowJoinFreely

    /**
     * True when MeetingGroupUtils considers the current groupInfo empty.
     */
    override fun isNotified(): Boolean = MeetingGroupUtils.isGroupEmpty(this.groupInfo)

    /**
     * Reflects whether the duration timer has fired for the current config.
     */
    override fun isOwner(): Boolean = timeoutFired

    /**
     * Reports the config's allowLeaveFreely flag, or false before any config arrives.
     */
    override fun isJoined(): Boolean = groupConfig != null && groupConfig!!.allowLeaveFreely

    /**
     * Requires both the master switch and an open config.
     */
    override fun isValid(): Boolean = enabled && groupEnabled

    // setGroupInfo applies a non-empty group's media status; the conference's applies otherwise.
    override fun isMediaStatusSyncEnabled(): Boolean = MeetingGroupUtils.isGroupEmpty(groupInfo)

    override fun isAskHelpEnabled(): Boolean {
        return enabled
    }

    /**
     * Drops every recorded sequence number and starts over from the given value, so getTimestamp
     * returns it until higher consecutive numbers arrive.
     */
    @Synchronized
    override fun setTimestamp(timestamp: Long) {
        pendingSeqNums.clear()
        pendingSeqNums.add(timestamp)
    }

    /**
     * Writes the master switch, not a help-only flag, so false also stops group updates, config
     * updates and every listener notification.
     */
    override fun setAskHelpEnabled(askHelpEnabled: Boolean) {
        enabled = askHelpEnabled
    }

    /**
     * Number of pending help requests, one per group id.
     */
    override fun getCount(): Int = askHelpEvents.size

    override fun getAskHelpEvent(groupId: String?): MeetingGroupAskHelpEvent? {
        return askHelpEvents[groupId]
    }

    /**
     * The contains check keeps a listener from being registered twice, so it receives each event
     * once.
     */
    override fun addGroupEventListener(listener: MeetingGroupService.GroupEventListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeGroupEventListener(listener: MeetingGroupService.GroupEventListener) {
        listeners.remove(listener)
    }

    /**
     * Id of the group currently applied through updateGroup, or null before any group is set.
     */
    override fun getGroupId(): String? {
        return if (null != groupInfo) groupInfo!!.groupId else null
    }

    override fun getInviterId(): String? {
        return broadcastCid
    }

    override fun getGroupName(): String? {
        return chatConversationId
    }

    /**
     * Returns the current group's title.
     */
    override fun getAvatarUrl(): String? {
        return if (null != groupInfo) groupInfo!!.title else null
    }

    override fun getDescription(): String? {
        return targetGroupId
    }

    /**
     * Only a changed value resets targetGroupInfo and starts a lookup without members. A null
     * value just clears the target. The first group returned by the query becomes targetGroupInfo.
     */
    override fun setGroupName(groupName: String?) {
        if (targetGroupId != groupName) {
            targetGroupId = groupName
            targetGroupInfo = null
            if (groupName != null) {
                searchGroups(listOf(groupName), false, object : ResultCallback6<List<MoziMeetingGroupModel>> {
                    override fun onSuccess(result: List<MoziMeetingGroupModel>?) {
                        if (result != null && result.isNotEmpty()) {
                            targetGroupInfo = result.get(0)
                        } else {
                            DDLog.error(TAG, "query targetGroupInfo result null")
                        }
                    }

                    override fun onFail(error: ApiError?) {
                        DDLog.error(TAG, "query targetGroupInfo fail:" + if (null != error) error.toString() else null)
                    }
                })
            }
        }
    }

    /**
     * Ignores null models. The converted config is compared with the stored one using equals, so
     * an identical config produces no events and no timer work.
     */
    fun updateGroupConfig(modelConfig: MoziMeetingGroupConfigModel?) {
        if (modelConfig != null) {
            val oldConfig = groupConfig
            val newConfig = ModelConvertor.toMeetingGroupConfig(modelConfig)
            if (groupConfig != newConfig) {
                groupConfig = newConfig
                // When the open state flips, the open/close event goes out before the config
                // event. Closing also drops the stored invite and all help requests.
                val isConfigEnabled = MeetingGroupUtils.isConfigEnabled(modelConfig)
                if (isConfigEnabled != groupEnabled) {
                    groupEnabled = isConfigEnabled
                    if (!groupEnabled) {
                        inviteEvent = null
                        askHelpEvents.clear()
                    }
                    notifyListeners(MeetingGroupOpenCloseEvent(groupEnabled, newConfig))
                }
                notifyListeners(MeetingGroupConfigEvent(newConfig, oldConfig))
                // Rescheduling comes last, so the timer reads the config that was just stored.
                checkTimeout()
            }
        }
    }

    /**
     * Does nothing until both config and groupInfo exist. With prompts on and a positive
     * maxDuration on an open config, it calls removeCallbacks for timeoutRunnable, then posts it
     * on the main handler after the remaining time, or runs it at once when none is left. In every
     * other case it calls removeCallbacks and resets timeoutFired.
     */
    fun checkTimeout() {
        if (this.groupConfig != null && this.groupInfo != null) {
            if ((this.groupConfig!!.allowOvertimePrompt) && groupConfig!!.maxDuration > 0) {
                if (groupEnabled) {
                    ThreadExecutor.handler().removeCallbacks(timeoutRunnable)
                    val remainTime = computeRemainTime(this.groupConfig!!)
                    TraceUtil.logError(TAG, "checkTimeout remainTime:$remainTime")
                    if (remainTime > 0) {
                        ThreadExecutor.getMainHandler().postDelayed(timeoutRunnable, remainTime)
                    } else {
                        timeoutRunnable.run()
                    }
                } else {
                    TraceUtil.logError(TAG, "checkTimeout remove for disable")
                    ThreadExecutor.handler().removeCallbacks(timeoutRunnable)
                    timeoutFired = false
                }
            } else {
                TraceUtil.logError(TAG, "checkTimeout remove for maxDuration <= 0")
                ThreadExecutor.handler().removeCallbacks(timeoutRunnable)
                timeoutFired = false
            }
        }
    }

    /**
     * A single stored instance is needed so that removeCallbacks can match the Runnable that was
     * posted.
     */
    private val timeoutRunnable: Runnable = Runnable { runTimeout() }

    /**
     * Runs on whichever thread triggered it, the main handler or a checkTimeout caller. It marks
     * the timeout and sends the config current at that moment.
     */
    fun runTimeout() {
        val config = this.groupConfig
        if (config != null) {
            this.timeoutFired = true
            notifyListeners(MeetingGroupTimeoutEvent(config))
        } else {
            TraceUtil.logError(TAG, "Timeout run info null!")
        }
    }

    /**
     * maxDuration is multiplied by 1000 to compare with the server clock in milliseconds. For
     * example, maxDuration 600 with 120000 ms elapsed since startTime gives 480000. An overtime
     * config returns 0 straight away, and the result is negative once time has run out.
     */
    fun computeRemainTime(config: MeetingGroupConfig): Long {
        if (config.overtime) {
            return 0
        } else return ((config.maxDuration * 1000) - (TimeUtil.getServerTimeMillis() - config.startTime))
    }

    /**
     * Grants meeting_group_permission to the requester. The UserAgent is rebuilt from the event:
     * userId comes from userId, and deviceId comes from content, which handlePermissionPush filled
     * with the requester's device id. The outcome is relayed to the callback without a result
     * value.
     */
    override fun handleAskHelpEvent(event: MeetingGroupAskHelpEvent, callback: ResultCallback6<*>?) {
        if (session == null) {
            CallbackUtil.dispatchFailure(callback, null)
            return
        }
        val permissionComponent = session.getComponent<PermissionService?>(
            PermissionService::class.java
        )
        val userAgent = UserAgent()
        userAgent.userId = event.userId
        userAgent.deviceId = event.content
        permissionComponent!!.setUserPermissions(
            listOf(userAgent),
            listOf("meeting_group_permission"),
            true,
            object : ResultCallback6<Any?> {
                override fun onSuccess(result: Any?) {
                    CallbackUtil.dispatchSuccess(callback, null)
                }

                override fun onFail(error: ApiError?) {
                    CallbackUtil.dispatchFailure(callback, error)
                }
            })
    }

    override fun setGroupConfig(config: MoziMeetingGroupConfigModel?) {
        if (!enabled) {
            TraceUtil.logError(TAG, "setGroupConfig disable")
            return
        }
        updateGroupConfig(config)
    }

    /**
     * Queries this conference's meeting_group_permission entries through the permission app
     * service. A missing service or a null result becomes a failure; transport errors become
     * ApiError.fromPair.
     */
    private fun queryUserPermissions(callback: ResultCallback6<MoziQueryUserPermissionsResultModel?>?) {
        val service = ServiceLocator2.getService(
            MoziPermissionAppService::class.java
        )
        if (null == service) {
            CallbackUtil.dispatchFailure(callback, ApiError.failure("MoziConfAppService not found"))
            return
        }
        val model = MoziQueryUserPermissionModel()
        model.roomId = session.confId
        model.permissionKeys = listOf("meeting_group_permission")
        service.queryUserPermissions(
            model,
            object : RequestCallback<MoziQueryUserPermissionsResultModel?>() {
                override fun onLoadSuccess(result: MoziQueryUserPermissionsResultModel?) {
                    if (result == null) {
                        CallbackUtil.dispatchFailure(callback, ApiError.failure("result null"))
                        return
                    }
                    CallbackUtil.dispatchSuccess(callback, result)
                }

                override fun onException(code: String?, msg: String?, extra: Throwable?) {
                    CallbackUtil.dispatchFailure(callback, ApiError.fromPair(code, msg))
                }
            })
    }

    /**
     * Builds one AskHelpInfo per granted permission that has a groupId attribute; other entries
     * are skipped. The info's title receives the user's userId and its userId receives the
     * deviceId. A null result still succeeds, with an empty list.
     */
    override fun fetchAskHelpList(callback: ResultCallback6<MutableList<AskHelpInfo?>?>?) {
        queryUserPermissions(object : ResultCallback6<MoziQueryUserPermissionsResultModel?> {
            override fun onSuccess(result: MoziQueryUserPermissionsResultModel?) {
                val infoList = ArrayList<AskHelpInfo?>()
                if (result != null) {
                    val permissions = result.permissions
                    if (permissions != null) {
                        for (permissionModel in permissions) {
                            val permissionInfo = ModelConvertor.toPermissionInfo(permissionModel)
                            if (!permissionInfo.isGranted) continue
                            val params = permissionInfo.attributes ?: continue
                            val groupId: String = params.get("groupId") ?: continue
                            val info = AskHelpInfo()
                            info.groupId = groupId
                            info.title = (if (null == permissionModel.user) null else permissionModel.user.userId)
                            info.userId = (if (null == permissionModel.user) null else permissionModel.user.deviceId)
                            infoList.add(info)
                        }
                    }
                }
                CallbackUtil.dispatchSuccess(callback, infoList)
            }

            override fun onFail(error: ApiError?) {
                CallbackUtil.dispatchFailure(callback, error)
            }
        })
    }

    /**
     * Walks back from the tail past every entry greater than or equal to the new value, so the
     * number goes in before its equals. Inserting 5 into [3, 5, 8] gives [3, 5, 5, 8], and
     * duplicates are kept.
     */
    @Synchronized
    private fun insertSeqNum(seqNum: Long) {
        // keep ascending order
        var pos = pendingSeqNums.size
        while (pos > 0 && pendingSeqNums[pos - 1] >= seqNum) {
            pos--
        }
        pendingSeqNums.add(pos, seqNum)
    }

    /**
     * Looks for this member among the pushed members. Only the first match produces an invite: it
     * takes its group id and title from the push's group, the force flag when the change scene is
     * MEMBER_INVITED_FORCE, and needConfirm from multiDeviceJoin. That invite is stored and sent
     * to listeners.
     */
    fun handleMemberChangePush(memberPush: MoziMeetingGroupMemberStatusPushModel) {
        if (!CollectionUtils.isEmpty(memberPush.members)) {
            var forceInvite = false
            val selfId = session.hostMember.uid
            for (member in memberPush.members) {
                if (selfId == member?.userId) {
                    val event = MeetingGroupInviteEvent()
                    val groupModel = memberPush.group
                    event.groupId = (groupModel.groupId)
                    event.title = (groupModel.title)
                    forceInvite = (MEMBER_INVITED_FORCE == memberPush.changeScene)
                    event.forceInvite = (forceInvite)
                    event.needConfirm = ConvertUtil.toBoolean(memberPush.multiDeviceJoin)
                    DDLog.info(
                        TAG,
                        "handleGroupMemberChangePush multiDeviceJoin=" + event.needConfirm
                    )
                    inviteEvent = event
                    notifyListeners(event)
                    break
                }
            }
        }
    }

    /**
     * Applies a status push only when it names the current group and carries a group payload.
     * Pushes for other groups, or pushes arriving while no group is set, are ignored.
     */
    fun handleGroupStatusPush(groupStatusPush: MoziMeetingGroupStatusPushModel, seqNum: Long?) {
        if ((!TextUtils.isEmpty(groupStatusPush.groupId)) && groupInfo?.groupId == groupStatusPush.groupId && null != groupStatusPush.group) {
            updateGroup(groupStatusPush.group, seqNum, groupStatusPush.changeScene)
        }
    }

    /**
     * Acts only for this conference's permission pushes and only while this member is host. Each
     * meeting_group_permission entry that has a user id and a groupId attribute either withdraws a
     * stored help request or, for another group, looks up that group with members to build a new
     * one.
     */
    fun handlePermissionPush(permissionPush: ConfPushEvent.ConfPermissionPushEvent?) {
        if (TextUtils.isEmpty(if (null == permissionPush) null else permissionPush.roomId)) return
        if ((null == permissionPush!!.permissionInfoList) || session?.confId != permissionPush.roomId) return

        if (!session.hostMember.isHost(true)) return


        for (permissionModel in permissionPush.permissionInfoList!!) {
            if (permissionModel.user == null || TextUtils.isEmpty(permissionModel.user.userId)) continue

            val permissionInfo = ModelConvertor.toPermissionInfo(permissionModel)
            if ("meeting_group_permission" != permissionInfo?.permissionKey) continue


            val groupId: String = permissionInfo.attributes?.get("groupId") ?: continue

            // A revoked permission sends a cancel event only if a request for that group was
            // stored, so repeated revokes stay silent.
            if (!permissionInfo.isGranted) {
                if (null != askHelpEvents[groupId]) {
                    askHelpEvents.remove(groupId)
                    val cancelEvent = MeetingGroupAskHelpCancelEvent()
                    cancelEvent.groupId = (groupId)
                    notifyListeners(cancelEvent)
                }
                continue
            }

            // A grant for the group this member is already in raises no help request.
            if (groupId == getGroupId()) {
                DDLog.info(TAG, "handleMemberApplyHelpPush same with current:" + groupId)
                continue
            }

            // The lookup completes asynchronously. The event is built only if the requesting user
            // is in the returned group's member list; content keeps the device id and time keeps
            // the permission version.
            searchGroups(listOf(groupId), true, object : ResultCallback6<List<MoziMeetingGroupModel>> {
                override fun onSuccess(result: List<MoziMeetingGroupModel>) {
                    if (!result.isEmpty()) {
                        val group = result[0]
                        val member = group.members.stream().filter { mem: MoziMeetingGroupMemberModel? ->
                            permissionModel.user.userId == mem?.userId
                        }.findFirst().orElse(null)
                        if (member == null) return

                        val event = MeetingGroupAskHelpEvent()
                        event.groupId = (groupId)
                        event.title = group.title
                        event.userId = (member.userId)
                        event.nickname = member.nick
                        event.content = permissionModel.user.deviceId
                        event.time = permissionInfo.version
                        askHelpEvents.put(groupId, event)
                        notifyListeners(event)
                    }
                }

                override fun onFail(error: ApiError?) {
                    DDLog.info(TAG, "handleMemberApplyHelpPush queryMeetingGroups fail:" + error)
                }
            })
        }
    }

    /**
     * Dispatch moves off the caller's thread, so listeners notified from pushes run on a
     * ThreadExecutor thread.
     */
    override fun onConfPush(pushModel: MoziConfPushModel) {
        ThreadExecutor.execute { dispatchPushModel(pushModel) }
    }

    /**
     * Drops null pushes and pushes for other conferences. The sequence number is recorded before
     * routing, and only for pushes about the current group, so getTimestamp already includes it
     * while the handlers run.
     */
    private fun dispatchPushModel(pushModel: MoziConfPushModel?) {
        if (pushModel == null) {
            return
        }

        if (session == null || session.confId != pushModel.conferenceId) {
            return
        }

        val seqNum: Long? = pushModel.groupStatusSeqNum
        if (null != seqNum && getGroupId() == pushModel.groupId) {
            insertSeqNum(seqNum)
        }

        // Type 13 with a member-status payload goes to the invite handling, and type 12 with a
        // group-status payload goes to the sequence-checked group update.
        if ((13 == pushModel.pushType) && (pushModel.moziMeetingGroupMemberStatusPushModel != null)) {
            DDLog.info(TAG, "onPush TYPE_CONF_MEETING_GROUP_MEMBER")
            handleMemberChangePush(pushModel.moziMeetingGroupMemberStatusPushModel)
        } else if ((12 == pushModel.pushType) && (pushModel.moziMeetingGroupStatusPushModel != null)) {
            DDLog.info(TAG, "onPush TYPE_CONF_MEETING_GROUP")
            handleGroupStatusPush(pushModel.moziMeetingGroupStatusPushModel, pushModel.groupStatusSeqNum)
        }
    }

    /**
     * Ignores everything before a session is attached. Only type 10 is used.
     */
    override fun onConfPushEvent(event: ConfPushEvent?) {
        if (null == event || session == null) return

        // permission change push
        if (10 == event.type) {

            // The event is cast to the permission push type; handlePermissionPush itself returns
            // on a null argument.
            handlePermissionPush(CastUtil.castTo(event, ConfPushEvent.ConfPermissionPushEvent::class.java))
        }
    }

    /**
     * Needs a current group id, then calls setUserProperties on meeting_group_permission with a
     * context map holding that groupId. The callback gets success without a value, or the error.
     */
    override fun fetchGroupConfig(callback: ResultCallback6<*>?) {
        val groupId = this.groupInfo?.groupId
        if (null == groupId) {
            CallbackUtil.dispatchFailure(callback, ApiError.failure("groupInfo null"))
            return
        }

        val permissionComponent = session.getComponent<PermissionService?>(
            PermissionService::class.java
        )

        val context: MutableMap<String?, String?> = HashMap<String?, String?>()
        context.put("groupId", groupId)
        permissionComponent!!.setUserProperties(listOf("meeting_group_permission"), true, context,
            object : ResultCallback6<Any?> {
                override fun onSuccess(result: Any?) {
                    CallbackUtil.dispatchSuccess(callback, null)
                }

                override fun onFail(error: ApiError?) {
                    CallbackUtil.dispatchFailure(callback, error)
                }
            })
    }

    /**
     * Lists the group ids of this conference. A null result is reported as a failure.
     */
    override fun fetchMembers(callback: ResultCallback6<List<String>>?) {
        val parameter = MoziMeetingGroupIdsQueryModel()
        parameter.requestId = RpcHelper.generateRequestIdWithTime()
        parameter.roomId = session.confId
        mAppService!!.queryMeetingGroupIds(
            parameter,
            object : RequestCallback<MoziMeetingGroupIdsQueryResultModel?>() {
                override fun onLoadSuccess(result: MoziMeetingGroupIdsQueryResultModel?) {
                    if (result == null) {
                        CallbackUtil.dispatchFailure(callback, ApiError.failure("result null"))
                        return
                    }
                    CallbackUtil.dispatchSuccess(callback, result.groupIds)
                }

                override fun onException(code: String?, msg: String?, extra: Throwable?) {
                    CallbackUtil.dispatchFailure(callback, ApiError.fromPair(code, msg))
                }
            })
    }

    /**
     * Queries the named groups of this conference, with members only when asked. Lists longer than
     * one are sorted in place by sortIndex, ascending and stable, before they reach the callback.
     */
    override fun searchGroups(
        groupIds: List<String>,
        includeMembers: Boolean,
        callback: ResultCallback6<List<MoziMeetingGroupModel>>?
    ) {
        val parameter = MoziMeetingGroupsQueryModel()
        parameter.requestId = RpcHelper.generateRequestIdWithTime()
        parameter.roomId = session.confId
        parameter.groupIds = groupIds
        parameter.needMembers = includeMembers

        mAppService!!.queryMeetingGroups(
            parameter,
            object : RequestCallback<MoziMeetingGroupsQueryResultModel?>() {
                override fun onLoadSuccess(result: MoziMeetingGroupsQueryResultModel?) {
                    if (result == null) {
                        CallbackUtil.dispatchFailure(callback, ApiError.failure("result null"))
                        return
                    }
                    if (result.groups.size > 1) {
                        result.groups.sortBy { it.sortIndex }
                    }
                    CallbackUtil.dispatchSuccess(callback, result.groups)
                }

                override fun onException(code: String?, msg: String?, extra: Throwable?) {
                    CallbackUtil.dispatchFailure(callback, ApiError.fromPair(code, msg))
                }
            })
    }

    /**
     * Asks the server to place this member in the given group. A non-null result is a success only
     * when its code is exactly 200; otherwise the code and cause go into the failure.
     */
    override fun requestJoin(groupId: String?, callback: ResultCallback6<*>?) {
        val parameter = MoziMeetingGroupAccessModel()
        parameter.requestId = RpcHelper.generateRequestIdWithTime()
        parameter.roomId = session.confId

        val member = MoziMeetingGroupMemberModel()
        parameter.member = member
        member.groupId = groupId
        member.userId = session.hostMember.uid

        mAppService!!.accessMeetingGroup(
            parameter,
            object : RequestCallback<MoziMeetingGroupAccessResultModel?>() {
                override fun onLoadSuccess(result: MoziMeetingGroupAccessResultModel?) {
                    if (result == null) {
                        CallbackUtil.dispatchFailure(callback, ApiError.failure("result null"))
                        return
                    }

                    if (null == result.code || 200 != result.code) {
                        CallbackUtil.dispatchFailure(
                            callback,
                            ApiError.failure("code:" + result.code + ", case:" + result.cause)
                        )
                        return
                    }

                    CallbackUtil.dispatchSuccess(callback, null)
                }

                override fun onException(code: String?, msg: String?, extra: Throwable?) {
                    CallbackUtil.dispatchFailure(callback, ApiError.fromPair(code, msg))
                }
            })
    }

    /**
     * Sends command type 1 when enable is true and 2 otherwise. Any non-null result counts as
     * success, with no value passed on.
     */
    override fun updateMuteStatus(enable: Boolean, callback: ResultCallback6<*>?) {
        val parameter = MoziMeetingGroupCommandModel()
        parameter.requestId = RpcHelper.generateRequestIdWithTime()
        parameter.roomId = session.confId
        parameter.commandType = if (enable) 1 else 2

        mAppService!!.commandMeetingGroup(
            parameter,
            object : RequestCallback<MoziMeetingGroupCommandResultModel?>() {
                override fun onLoadSuccess(result: MoziMeetingGroupCommandResultModel?) {
                    if (result == null) {
                        CallbackUtil.dispatchFailure(callback, ApiError.failure("result null"))
                        return
                    }

                    CallbackUtil.dispatchSuccess(callback, null)
                }

                override fun onException(code: String?, msg: String?, extra: Throwable?) {
                    CallbackUtil.dispatchFailure(callback, ApiError.fromPair(code, msg))
                }
            })
    }

    /**
     * Only the broadcast_conversation_id key matters here; other session value changes are
     * ignored.
     */
    override fun onValueChangedDetail(key: String?, oldValue: String?, newValue: String?) {
        if ("broadcast_conversation_id" == key) {
            updateBroadcastCid()
        }
    }

    /**
     * Undoes each onCreate registration and calls removeCallbacks for the pending timer, so no
     * timeout event should follow destruction.
     */
    override fun onDestroy() {
        destroyed = true
        session.hostMember.removeStateChangeListener(this)
        session.valueExtension.removeDetailListener(this)
        ConfEventBus.get().removePushListener(this)
        ConfEventBus.getEventBus().removeEventListener(this)
        ThreadExecutor.handler().removeCallbacks(timeoutRunnable)
    }

    /**
     * Ignores a null model. While the current group is empty the id comes from the session value
     * chat_conversation_id, otherwise from the group. Listeners hear only actual changes.
     */
    fun updateChatConversationId(groupModel: MoziMeetingGroupModel?) {
        if (null != groupModel) {
            val cid =
                if (MeetingGroupUtils.isGroupEmpty(this.groupInfo)) session.valueExtension.getValue("chat_conversation_id") else groupModel.chatConversationId
            if (cid != chatConversationId) {
                chatConversationId = cid
                notifyListeners(MeetingGroupChatCidEvent(cid))
            }
        }
    }

    /**
     * Logs every event but delivers none while the master switch is off. Delivery is synchronous,
     * on the caller's thread, to each listener in registration order.
     */
    fun notifyListeners(event: MeetingGroupEvent) {
        TraceUtil.logError(TAG, "groupNotify:$event")
        if (!enabled) {
            TraceUtil.logError(TAG, "notifyListener disable")
            return
        }
        for (listener in listeners) {
            listener.onGroupEvent(event)
        }
    }

    /**
     * Reacts only to this member's own role changes. Losing host status clears pending help
     * requests without sending cancel events.
     */
    override fun onStateChanged(event: ConfMember.StateChangeEvent?) {
        if (null != event && null != event.member && event.member.isSelf && ConfMember.StateType.Role == event.type) {
            if (!session.hostMember.isHost(true)) {
                askHelpEvents.clear()
            }
        }
    }

    /**
     * Change-scene values are compared against the push's changeScene strings.
     */
    companion object {
        const val TAG = "MeetingGroupServiceImpl"
        const val VERSION = 1

        const val MEMBER_INVITED = "member_invited"

        const val MEMBER_INVITED_FORCE = "member_invited_force"

        const val GROUP_ATTRIBUTES_UPDATED = "group_attributes_updated"
    }
}
