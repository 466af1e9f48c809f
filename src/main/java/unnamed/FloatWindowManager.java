/*
 * Singleton that queues one float window item at a time and shows it over the resumed activity
 * after a one-second delay. requestShow and cancelFloatWindow post to the main thread handler,
 * where pendingInfo is set or cleared and showRunnable is rescheduled. showRunnable checks the
 * activity, projection, orientation, login and meta-data conditions before handing the item to
 * FloatWindowManager2 and recording it as showingInfo. Lifecycle callbacks keep topActivity
 * current and re-post showRunnable on resume; going to the background hides the window but keeps
 * the pending item.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalk.permission.compat.page.PermissionPageManager;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StatisticUtil;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

@Deprecated
public class FloatWindowManager {

   public static final long SHOW_DELAY_MILLIS = 1000L;
   /**
    * Volatile so the double-checked locking in getInstance never publishes a reference before the
    * constructor's writes are visible to other threads.
    */
   public volatile static FloatWindowManager instance;
   public final String lastAlertTimeKey = "pref_last_time_show_apply_system_alert_confirm";
   public final String notificationEnabledKey = "com.alibaba-inc.ding.notification.enabled";
   /**
    * Builder tied to alertDialogActivity; both are cleared together when that activity is
    * destroyed.
    */
   public DDAppCompatAlertDialog.Builder alertDialog;
   private Activity alertDialogActivity;
   public APPStateListener appStateListener = new APPStateListener() {
      @Override
      public void onEnterBackground() {
         FloatWindowManager2.getInstance().hide();
         FloatWindowManager.this.showingInfo = null;
      }
      @Override
      public void onEnterForeground() {
      }
   };
   public Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      }
      @Override
      public void onActivityDestroyed(Activity activity) {
         // Drops the builder and the activity reference together so neither outlives the destroyed
         // activity.
         if(FloatWindowManager.this.alertDialogActivity == activity) {
            FloatWindowManager.this.alertDialog = null;
            FloatWindowManager.this.alertDialogActivity = null;
         }
      }
      @Override
      public void onActivityPaused(Activity activity) {
         // While no activity is resumed, a showRunnable that fires finds topActivity null and does
         // nothing.
         FloatWindowManager.this.topActivity = null;
      }
      @Override
      public void onActivityResumed(Activity activity) {
         FloatWindowManager.this.topActivity = activity;
         if(activity != null) {
            if(FloatWindowManager.this.isNotificationEnabled(activity)) {
               // Reschedules only an item not already on screen; removing the earlier callback
               // first keeps at most one run queued.
               if(FloatWindowManager.this.pendingInfo != null && FloatWindowManager.this.pendingInfo != FloatWindowManager.this.showingInfo) {
                  MainThreadHandler.getInstance().removeCallbacks(FloatWindowManager.this.showRunnable);
                  MainThreadHandler.Holder.instance.postDelayed(FloatWindowManager.this.showRunnable, 1000L);
               }
            } else if(FloatWindowManager.this.showingInfo != null) {
               FloatWindowManager2.getInstance().hide();
               FloatWindowManager.this.showingInfo = null;
            }
         }

      }
      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }
      @Override
      public void onActivityStarted(Activity activity) {
      }
      @Override
      public void onActivityStopped(Activity activity) {
      }
   };
   /**
    * When null, projection never blocks showing.
    */
   public FloatWindowManager.ProjectionChecker projectionChecker;
   /**
    * Item waiting for showRunnable; set by requestShow's posted runnable and cleared by
    * cancelFloatWindow or reset, but not by showing.
    */
   public FloatWindowItem pendingInfo;
   /**
    * Item last passed to FloatWindowManager2.show, or null once hidden; compared with pendingInfo
    * to avoid showing the same item twice.
    */
   public FloatWindowItem showingInfo;
   public Runnable showRunnable = new Runnable() {
      @Override
      public void run() {
         // Needs a pending item with content and a resumed AppCompatActivity; otherwise the run
         // ends silently and pendingInfo stays set.
         if(FloatWindowManager.this.pendingInfo != null && FloatWindowManager.this.pendingInfo.getContent() != null && FloatWindowManager.this.topActivity != null && FloatWindowManager.this.topActivity instanceof AppCompatActivity) {
            if(FloatWindowManager.this.projectionChecker != null && !FloatWindowManager.this.projectionChecker.canShow()) {
               TraceUtils.trace("base", (String)null, "can not show when projection privacy ");
            } else {
               // Not shown in landscape
               if(FloatWindowManager.this.topActivity.getResources() != null && FloatWindowManager.this.topActivity.getResources().getConfiguration() != null && FloatWindowManager.this.topActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  return;
               }

               // Shows only when the open id is positive.
               if(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId() > 0L) {
                  if(FloatWindowManager.this.isNotificationEnabled(FloatWindowManager.this.topActivity)) {
                     if(FloatWindowManager.this.pendingInfo.getShowCondition() == null || FloatWindowManager.this.pendingInfo.getShowCondition().matches()) {
                        // The result of hasOverlayPermission chooses between the permission dialog
                        // and showing the window; only the show branch sets showingInfo.
                        if(FloatWindowUtil.hasOverlayPermission()) {
                           FloatWindowManager.this.showSystemAlertPermissionDialog(FloatWindowManager.this.topActivity);
                        } else {
                           StatisticUtil.reportCtrlClickByKey("floatwindow_real_show");
                           FloatWindowManager2.getInstance().show(FloatWindowManager.this.pendingInfo);
                           FloatWindowManager.this.showingInfo = FloatWindowManager.this.pendingInfo;
                        }
                     }
                  }
               }
            }
         }

      }
   };
   public Activity topActivity;

   public FloatWindowManager() {
      ServiceLocator3.getInstance().getApplication().registerActivityLifecycleCallbacks(this.activityCallbacks);
      ((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.appStateListener);
      // Seeds topActivity because the lifecycle callbacks only report activities resumed after
      // registration.
      Activity foregroundTopActivity = ((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
      if(foregroundTopActivity != null) {
         this.topActivity = foregroundTopActivity;
      }

   }

   public static FloatWindowManager getInstance() {
      if(instance == null) {
         synchronized(FloatWindowManager.class) {
            if(instance == null) {
               instance = new FloatWindowManager();
            }
         }
      }

      return instance;
   }

   // An activity can turn float windows off through its meta-data; they are on by default
   public final boolean isNotificationEnabled(Activity activity) {
      int enabledFlag;
      try {
         // 128 is PackageManager.GET_META_DATA, without which metaData is not filled in.
         ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 128);
         if(activityInfo != null && activityInfo.metaData != null) {
            enabledFlag = activityInfo.metaData.getInt("com.alibaba-inc.ding.notification.enabled", 1);
         } else {
            enabledFlag = 1;
         }
      } catch (Throwable e) {
         TraceUtils.trace("base", (String)null, StringUtils.concat2("show float window error, ", e.getMessage()));
         // Any failure, such as an unknown component, counts as enabled.
         enabledFlag = 1;
      }

      // Only the value 1 enables; a meta-data value of 0 or 2 turns float windows off for that
      // activity.
      return enabledFlag == 1;
   }

   public final void showSystemAlertPermissionDialog(final Activity activity) {
      if(activity != null && AndTools.isActivityValid(activity)) {
         // Nothing happens while the previous dialog is still showing.
         if(this.alertDialog == null || !this.alertDialog.isDialogShowing()) {
            long now = AndTools.currentTimeMillis();
            // Ask at most once a day
            if(now - PreferenceUtils.getUserLongWithDefault("pref_last_time_show_apply_system_alert_confirm", 0L) >= 86400000L) {
               // The timestamp is saved before the dialog is built or shown. Example: shown at
               // time T, a call at T plus 23 hours gives a difference below 86400000 and returns
               // early.
               PreferenceUtils.setUserLong("pref_last_time_show_apply_system_alert_confirm", now);
               // The builder, and the activity its positive button opens the permission page from,
               // come from the calling activity; later calls from the same activity reuse them.
               if(this.alertDialog == null || this.alertDialogActivity != activity) {
                  this.alertDialogActivity = activity;
                  this.alertDialog = new DDAppCompatAlertDialog.Builder(activity);
                  this.alertDialog.setCancelable(true);
                  this.alertDialog.setTitle("");
                  this.alertDialog.setMessage(R.string.dt_system_alert_permission_none_tip);
                  this.alertDialog.setPositiveButton(R.string.dt_system_alert_permission_apply, new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int which) {
                        // Uses the activity captured when the builder was made, which equals
                        // alertDialogActivity.
                        PermissionPageManager.gotoPermissionPage(activity, "android.permission.SYSTEM_ALERT_WINDOW");
                     }
                  });
                  // A null listener lets the negative button just dismiss the dialog.
                  this.alertDialog.setNegativeButton(R.string.dt_system_alert_permission_ignore, (DialogInterface.OnClickListener)null);
               }

               this.alertDialog.show();
            }
         }
      }

   }

   public void cancelFloatWindow(final int bizType, final String bizId) {
      // A null bizId cancels nothing.
      if(bizId != null) {
         MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
               // Matches on both biz type and id, comparing ids by content.
               if(FloatWindowManager.this.pendingInfo != null && FloatWindowManager.this.pendingInfo.getBizType() == bizType && TextUtils.equals(FloatWindowManager.this.pendingInfo.getBizId(), bizId)) {
                  StatisticUtil.reportCtrlClickByKey("floatwindow_to_show_been_canceled");
                  // Removing the scheduled run stops showRunnable from showing the cancelled item.
                  MainThreadHandler.getInstance().removeCallbacks(FloatWindowManager.this.showRunnable);
                  FloatWindowManager.this.pendingInfo = null;
               }

               // Checked independently of the pending case, so one call can clear both the queued
               // and the shown item.
               if(FloatWindowManager.this.showingInfo != null && FloatWindowManager.this.showingInfo.getBizType() == bizType && TextUtils.equals(FloatWindowManager.this.showingInfo.getBizId(), bizId)) {
                  StatisticUtil.reportCtrlClickByKey("floatwindow_showing_been_canceled");
                  FloatWindowManager2.getInstance().hide();
                  FloatWindowManager.this.showingInfo = null;
               }

            }
         });
      }

   }

   public boolean isFloatWindowAvailable() {
      boolean available;
      // True only when hasOverlayPermission returns false and the stored failure flag, default
      // false, is unset.
      if(!FloatWindowUtil.hasOverlayPermission() && !PreferenceUtils.getBooleanWithDefault(ServiceLocator3.getInstance().getApplication(), "pref_key_has_float_window_failed", false)) {
         available = true;
      } else {
         available = false;
      }

      return available;
   }

   /**
    * Clears state directly on the calling thread, unlike requestShow and cancelFloatWindow, which
    * post to the main thread.
    */
   public void reset() {
      if(this.pendingInfo != null) {
         MainThreadHandler.getInstance().removeCallbacks(this.showRunnable);
         this.pendingInfo = null;
      }

      if(this.showingInfo != null) {
         FloatWindowManager2.getInstance().hide();
         this.showingInfo = null;
      }

   }

   public void requestShow(final FloatWindowItem item) {
      // Items with neither a title nor a content view are dropped; showRunnable later also needs
      // getContent() to be non-null.
      if(item != null && (item.getTitle() != null || item.getContentView() != null)) {
         StatisticUtil.reportCtrlClickByKey("floatwindow_called_show");
         MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
               // Each request replaces pendingInfo and restarts the timer, so only the latest
               // survives: request A at 0 ms and B at 400 ms shows only B, around 1400 ms.
               FloatWindowManager.this.pendingInfo = item;
               MainThreadHandler.getInstance().removeCallbacks(FloatWindowManager.this.showRunnable);
               MainThreadHandler.Holder.instance.postDelayed(FloatWindowManager.this.showRunnable, 1000L);
            }
         });
      }

   }

   public void setProjectionChecker(FloatWindowManager.ProjectionChecker checker) {
      this.projectionChecker = checker;
   }

   /**
    * A false canShow logs a trace and skips showing without clearing pendingInfo.
    */
   public interface ProjectionChecker {

      boolean canShow();
   }
}
