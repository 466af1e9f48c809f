/*
 * Keeps a conference's member subscriptions alive by periodically sending a set of members to
 * LargeConfService and applying each reply to the session. Playback callbacks drive it:
 * onPlayingChanged(true) registers for push events, arms a disconnect timer and queues a heartbeat
 * at once, and each successful reply reschedules the next one after heartbeatPeriod unless it
 * reports the conference ended. Between beats, addSubMember and updateSpecialMember edit three
 * member collections that the next heartbeat folds into one set and then resets. Pushed heartbeat
 * results for the same conference go through the same processSyncResult.
 */
package unnamed;

import androidx.annotation.MainThread;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.LargeConfService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatSubscriptionCheckResultAsyncModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatSubscriptionCheckResultModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.utils.ConvertUtil;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RuntimeCheck;
import com.alibaba.android.mozisdk.utils.StringUtil;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.alibaba.doraemon.utils.CallbackUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class LargeConfHeartbeat implements PlaybackListener2, ConfEventBus.ConfPushListener {
   public static final String TAG = "LargeConfHeartBeat";
   public static final boolean DEBUG_ENABLED = true;

   // 心跳默认间隔 30s
   public static final long DEFAULT_HEARTBEAT_PERIOD_MS = 30000L;

   // 小会议人数阈值，不超过此值时订阅全部成员
   public static final int SMALL_CONF_THRESHOLD = 18;

   // 最多订阅的成员数
   public static final int MAX_SUBSCRIBED_MEMBERS = 27;

   /**
    * Supplies the member lists, self member and conference id, and receives member counts,
    * conference info and the member limit codes set on disconnect or termination.
    */
   public IConfSession session;
   // 上次心跳结果的成员集合
   public Set<ConfMember> lastHeartbeatMembers = new HashSet();
   /**
    * Highest updateTime seen in a reply, sent with every heartbeat; processSyncResult never lowers
    * it.
    */
   public long lastUpdateTime;
   // 订阅的成员集合
   public Set<ConfMember> subMembers = new HashSet();
   // pending 的成员列表
   public List<ConfMember> pendingMembers = new LinkedList();
   // excluded 的成员集合
   public Set<ConfMember> excludedMembers = new HashSet();

   /**
    * Bound to the main looper, so heartbeatTask runs on the thread that doHeartBeat asserts.
    */
   public Handler handler;
   /**
    * Exceptions are logged and swallowed; because rescheduling happens only in the reply
    * callbacks, one thrown before the request goes out leaves no heartbeat queued until
    * scheduleHeartBeat is called again.
    */
   public Runnable heartbeatTask;
   /**
    * Collects refresh requests and calls refreshShowMember once per delivered batch, ignoring what
    * the batch holds.
    */
   public EventDelayController<PendingRefresh> refreshThrottle;

   // 心跳间隔
   public long heartbeatPeriod = 30000L;
   // 心跳是否运行中
   public boolean running;
   /**
    * Armed for keepAliveTime when playback starts and re-armed after each successful reply, so it
    * runs only when no successful reply arrives within keepAliveTime; it then sets member limit
    * 10006 on the session.
    */
   public Runnable disconnectTask;
   /**
    * Zero, the initial value, means no disconnect timer is armed; only positive positions from
    * onPositionChanged change it.
    */
   public long keepAliveTime; // keep alive timeout, in milliseconds
   public class PendingRefresh {
   }


   public LargeConfHeartbeat(IConfSession session) {
      this.handler = new Handler(Looper.getMainLooper());
      this.heartbeatTask = new Runnable() {
         @Override
         public void run() {
            try {
               LargeConfHeartbeat.this.doHeartBeat();
            } catch (Exception e) {
               e.printStackTrace();
               DDLog.error("LargeConfHeartBeat", "do hearbeat exception:" + e.getMessage());
            }

         }
      };
      this.disconnectTask = new Runnable() {
         @Override
         public void run() {
            DDLog.info("LargeConfHeartBeat", "heartbeat disconnected, keep alive time: " + keepAliveTime);
            LargeConfHeartbeat.this.session.setMemberLimit(10006);
         }
      };
      this.refreshThrottle = new EventDelayController<>("MoziHeartBeat", 0, 1000, new EventDelayController.Listener<PendingRefresh>() {
         @Override
         public void onBatch(List<PendingRefresh> events) {
            LargeConfHeartbeat.this.refreshShowMember();
         }
      });

      this.session = session;
   }

   @Override
   public void onDurationChanged(long duration) {
   }

   @Override
   public void onPositionChanged(long position) {
      if (position > 0) {
         keepAliveTime = position;
      }
   }

   @Override
   public void onPlayingChanged(boolean playing) {
      // Repeated calls with the same state return here, so registration, timers and heartbeats are
      // never doubled.
      if (this.running == playing) {
         return;
      }
      this.running = playing;

      long keepAliveTime = this.keepAliveTime;
      if (playing) {
         if (keepAliveTime > 0) {
            ThreadExecutor.getHandler().postDelayed(disconnectTask, this.keepAliveTime);
         }
         ConfEventBus.Companion.getInstance().register(this);
         // Zero delay: the first heartbeat is queued right away on the main handler.
         scheduleHeartBeat(0L);
      } else {
         if (keepAliveTime > 0) {
            ThreadExecutor.getHandler().removeCallbacks(disconnectTask);
         }
         ConfEventBus.Companion.getInstance().unregister(this);
         // Also drops queued refresh requests; a reply still in flight can reschedule, but
         // doHeartBeat then returns at its running check.
         stopHeartBeat();
      }
   }

   @Override
   public void onBufferedChanged(long buffered) {
   }

   @Override
   public void onTimeElapsed(long delta) {
      // A positive delta sets the period for the next reschedule, until a processed reply
      // overwrites it.
      if (delta > 0) {
         heartbeatPeriod = delta;
      }
   }

   @MainThread
   public void addSubMember(ConfMember member) {
      RuntimeCheck.assertMainThread();

      // Null is ignored; the member is taken out of pending and excluded even when it is already
      // subscribed.
      if (member != null) {
         pendingMembers.remove(member); // remove member
         excludedMembers.remove(member);

         // Only a newly added member triggers a refresh; repeats do nothing more.
         if (!subMembers.contains(member)) {
            // if current member is not in the subscription list
            subMembers.add(member);
            RuntimeCheck.checkCondition(pendingMembers.size() <= 100, "addSubMember more than 100");
            requestRefresh();
         }
      }
   }

   public final void doHeartBeat() {
      RuntimeCheck.assertMainThread();

      // A task that fires after playback stopped sends nothing and schedules nothing, which ends
      // the loop.
      if (!running) {
         return;
      }

      Set<ConfMember> totalMembers = new HashSet<ConfMember>();
      List<ConfMember> visibleMembers = session.getMembers().getMemberListFiltered(null);

      // 小会议（≤18人）：订阅全部成员
      if (visibleMembers.size() <= SMALL_CONF_THRESHOLD) {
         totalMembers.addAll(visibleMembers);
         DDLog.info("LargeConfHeartBeat", "LargeConfHeartBeat doHeartBeat allMember size:" + totalMembers.size());
      } else {
         // Larger conference: subscribed minus excluded, plus special members and self, which are
         // also taken out of pending so the trimming below cannot drop them.
         totalMembers.addAll(subMembers);
         totalMembers.removeAll(excludedMembers);

         List<ConfMember> specialMembers = session.getMembers().getSpecialMemberList();
         totalMembers.addAll(specialMembers); // add specialMembers
         pendingMembers.removeAll(specialMembers); // remove specialMembers from pending

         // Add self to the set
         totalMembers.add(session.getSelfMember());
         pendingMembers.remove(session.getSelfMember()); // ensure self not in pending

         Iterator<ConfMember> iterator = pendingMembers.iterator();
         // Pending members are removed in list order until the set is down to the cap; ones not in
         // the set don't shrink it, and if pending runs out the set stays above 27. Example: 30
         // members and pending [A not in set, B, C, D] removes A (30), B (29), C (28), D (27) and
         // stops.
         while (totalMembers.size() > MAX_SUBSCRIBED_MEMBERS && iterator.hasNext()) {
            // drop pending members until totalMembers size is at most MAX_SUBSCRIBED_MEMBERS
            totalMembers.remove(iterator.next());
         }

         DDLog.info("LargeConfHeartBeat", "LargeConfHeartBeat doHeartBeat total size:" + totalMembers.size() + " specialMembers:" + specialMembers.size());
      }

      // update
      lastHeartbeatMembers = totalMembers;

      // reset
      subMembers.clear();
      // The sent set becomes the new subscription base, and pending and excluded start empty, so
      // edits made since the last beat count for this beat only.
      subMembers.addAll(lastHeartbeatMembers);
      excludedMembers.clear();
      pendingMembers.clear();

      LargeConfService.checkSubscriptionHeartbeat(session, totalMembers, lastUpdateTime, new ResultCallback6<MoziHeartbeatSubscriptionCheckResultModel>() {
         @Override
         public void onSuccess(MoziHeartbeatSubscriptionCheckResultModel result) {
            if(DEBUG_ENABLED) {
               DDLog.info(
                     LargeConfHeartbeat.TAG,
                     "LargeConfHeartBeat doHeartBeat onSuccess"
               );
            }
            if (result == null) {
               DDLog.error("LargeConfHeartBeat", "LargeConfHeartBeat heartbeatSubscriptionCheck resultModel null");
            }

            // processSyncResult returns false only for a terminated conference, and then no
            // further heartbeat is scheduled.
            if (processSyncResult(result.resultModel)) {
               scheduleHeartBeat(heartbeatPeriod);
            }

            if (keepAliveTime > 0) {
               ThreadExecutor.getHandler().removeCallbacks(disconnectTask);
               ThreadExecutor.handler.postDelayed(disconnectTask, keepAliveTime);
            }
         }

         @Override
         public void onFail(ApiError error) {
            DDLog.error("LargeConfHeartBeat", "LargeConfHeartBeat doHeartBeat fail:" + (error == null ? "" : error.toString()));
            // Failures retry after the same period but do not re-arm the disconnect timer, so
            // repeated failures let it run out.
            scheduleHeartBeat(heartbeatPeriod);
         }
      });
   }

   // 返回是否需要持续心跳同步
   public final boolean processSyncResult(MoziHeartbeatSubscriptionCheckResultAsyncModel syncResultAsyncModel) {
      // A null model changes nothing and still returns true, so the caller keeps the heartbeat
      // going.
      if (syncResultAsyncModel != null) {
         int code = ConvertUtil.toInt(syncResultAsyncModel.code);

         // Codes 801 and 50401, 55410, and 50417 each end the conference with their own limit code
         // (65200, 65630, 65631) and return false before any other field is applied.
         if (code == 801 || code == 50401) {
            DDLog.warning("LargeConfHeartBeat", "syncConfTerminated from MoziHeartbeatSubscriptionCheckResultAsyncModel");
            notifyConfTerminated(65200);
            return false;
         }

         if (code == 55410) {
            DDLog.error("LargeConfHeartBeat", "ERROR_HEARTBEAT_SELF_LEAVE from MoziHeartbeatSubscriptionCheckResultAsyncModel");
            notifyConfTerminated(65630);
            return false;
         }

         if (code == 50417) {
            DDLog.error("LargeConfHeartBeat", "ERROR_HEARTBEAT_KICKED_USER from MoziHeartbeatSubscriptionCheckResultAsyncModel");
            notifyConfTerminated(65631);
            return false;
         }

         long updateTimeL = ConvertUtil.toLong(syncResultAsyncModel.updateTime);
         if (updateTimeL > lastUpdateTime) {
            lastUpdateTime = updateTimeL;
         }

         // Replaces heartbeatPeriod on every processed result, including one from a push event.
         heartbeatPeriod = ConvertUtil.toLong(syncResultAsyncModel.incSubscriptionCheckPeriodMillis);

         if (syncResultAsyncModel.confInfo != null) {
            session.setConfInfo(syncResultAsyncModel.confInfo);
         }

         int totalNum = ConvertUtil.toInt(syncResultAsyncModel.totalNum);
         int activeNum = ConvertUtil.toInt(syncResultAsyncModel.activeNum);
         session.getMembers().syncMemberCount(totalNum, activeNum);

         session.getMembers().handleUserModelList(syncResultAsyncModel.userList, "heartbeat", true, null);

         DDLog.debug(TAG, "processSyncResult userEnterLastOffset:" + syncResultAsyncModel.userEnterLastOffset + " confInfo:" + syncResultAsyncModel.confInfo);

         // load more members if userEnterLastOffset exists
         if (syncResultAsyncModel.userEnterLastOffset != null) {
            session.getComponent(LargeConfService.class).loadMoreMemberWithOffset(syncResultAsyncModel.userEnterLastOffset);
         }
      }

      return true;
   }

   /**
    * Runs from refreshThrottle: members wanted now are the subscribed ones minus excluded and
    * pending.
    */
   public final void refreshShowMember() {
      Set<ConfMember> members = new HashSet<>(subMembers);
      members.removeAll(excludedMembers);

      members.removeAll(pendingMembers);

      // Example: the last beat sent {A, B}; after addSubMember(C) the wanted set {A, B, C} is not
      // contained, so a heartbeat is queued at once; if C was later added to pending, nothing
      // happens.
      if (!lastHeartbeatMembers.containsAll(members)) {
         // if have new member to be subscribed, do heartBeat right now
         DDLog.info("LargeConfHeartBeat", "LargeConfHeartBeat refreshShowMember scheduleHeartBeat");
         scheduleHeartBeat(0L);
      } else {
         DDLog.info("LargeConfHeartBeat", "LargeConfHeartBeat refreshShowMember do nothing");
      }
   }

   @MainThread
   public final void requestRefresh() {
      RuntimeCheck.assertMainThread();
      DDLog.info("LargeConfHeartBeat", "LargeConfHeartBeat refreshShowMember");
      refreshThrottle.onEvent(new PendingRefresh());
   }

   @MainThread
   public void updateSpecialMember(ConfMember member, boolean pending) {
      RuntimeCheck.assertMainThread();

      // pending true adds the member to excludedMembers and false adds it to pendingMembers; null
      // is ignored and the contains checks keep the list free of duplicates.
      if (pending) {
         if (member != null && !excludedMembers.contains(member)) {
            excludedMembers.add(member);
         }
      } else if (member != null && !pendingMembers.contains(member)) {
         pendingMembers.add(member);
      }
   }

   public final void scheduleHeartBeat(long delayMs) {
      // Removing first keeps at most one heartbeat queued; a new call replaces the earlier delay.
      handler.removeCallbacks(heartbeatTask);
      handler.postDelayed(heartbeatTask, delayMs);
   }

   public final void stopHeartBeat() {
      handler.removeCallbacks(heartbeatTask);
      refreshThrottle.clearEvents();
   }

   public final void notifyConfTerminated(final int code) {
      DDLog.info("LargeConfHeartBeat", "sync conf terminated");
      CallbackUtils.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            LargeConfHeartbeat.this.session.setMemberLimit(code);
         }
      });
   }

   @Override
   public void onPushEvent(ConfPushEvent event) {
      // Only type 8 events of the heartbeat subscription push class are handled; null results and
      // results for another conference id are logged and dropped.
      if (event == null || event.type != 8) {
         return;
      }

      if (event instanceof ConfPushEvent.HeartbeatSubPushEvent) {
         ConfPushEvent.HeartbeatSubPushEvent heartbeatSubPushEvent = (ConfPushEvent.HeartbeatSubPushEvent) event;
         MoziHeartbeatSubscriptionCheckResultAsyncModel resultAsyncModel = heartbeatSubPushEvent.heartbeatResult;

         if (resultAsyncModel == null) {
            DDLog.warning(TAG, "heartbeat onPushEvent resultAsyncModel null");
            return;
         }

         if (!StringUtil.isEqual(resultAsyncModel.conferenceId, session.getConfId())) {
            DDLog.warning(TAG, "heartbeat onPushEvent resultAsyncModel conferenceId:" + heartbeatSubPushEvent.heartbeatResult.conferenceId + " confSession.getConfId:" + session.getConfId());
            return;
         }

         DDLog.debug(TAG, "heartbeat onPushEvent TYPE_HEARTBEAT_SUB_RST");

         // The return value is ignored here: a push can end the conference but never schedules or
         // stops the loop, and it does not re-arm the disconnect timer.
         processSyncResult(heartbeatSubPushEvent.heartbeatResult);
      }
   }
}
