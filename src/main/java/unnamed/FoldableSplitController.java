/*
 * Tracks an activity's multi-window state for split-screen handling. The constructor registers a
 * layout listener on the window's decor view. Screen-position changes seen by that listener,
 * onStart and onConfigurationChanged then lead to a split-state refresh when a callback is set.
 * Window mode and split position are read reflectively from static methods of ContextIntentHelper,
 * and failures are traced under the "fold" tag and turned into fallback values. switchSplitStatus
 * relaunches the activity's intent for the minimize or fullscreen actions, and onDestroy removes
 * the layout listener.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.alibaba.android.dingtalkbase.foldable.LargeScreenUtils;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

public class FoldableSplitController implements LifecycleListener {
   public final String logTag = "fold";
   public View splitView;
   public String pendingAction = null;
   /**
    * These are window-state codes; errorState equals the -300 that getActivityWindowMode returns
    * when the reflective call fails.
    */
   public final int stateMaximized = 100;
   public final int stateMinimized = 101;
   public final int stateSplit = 102;
   public final int stateFloating = 1;
   public final int stateNormal = 103;
   public final int errorState = -300;
   public final int unknownState = 0;
   public String activityName;
   public Activity activity;
   public FoldStateCallback callback;

   public FoldableSplitController(@NonNull Activity activity, FoldStateCallback callback) {
      this.activity = activity;
      this.activityName = activity.getClass().getSimpleName();
      this.callback = callback;
      // The listener stays attached from construction until onDestroy removes it; an activity with
      // no window skips registration entirely.
      this.registerLayoutListener();
   }

   @Override
   public void setSplitView(View splitView) {
      this.splitView = splitView;
      // A null view only clears the reference, with no click listener attached and no change
      // notified.
      if (this.splitView == null) {
         return;
      }

      this.splitView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            FoldableSplitController.this.describeState();
            throw null;
         }
      });
      this.notifySplitChanged();
   }

   @Override
   public String refreshSplitState() {
      ContextIntentHelper.isSdkReady(this.activity);
      throw null;
   }

   @Override
   public String getWindowState() {
      this.describeState();
      throw null;
   }

   @Override
   public boolean isSupported() {
      this.refreshSplitState();
      throw null;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      if (this.callback != null) {
         this.refreshSplitState();
         throw null;
      }

   }

   @Override
   public void onStart() {
      if (this.callback != null) {
         this.refreshSplitState();
         throw null;
      }

   }

   public final int getActivityWindowMode() {
      int windowState = 0;

      try {
         Class[] types = new Class[]{Activity.class};
         // The method is found by name and parameter types at run time, so a missing method or a
         // wrong signature throws here and is handled by the catch below.
         Method method = ContextIntentHelper.class.getDeclaredMethod("getActivityWindowMode", types);
         Object result = method.invoke((Object)null, this.activity);
         windowState = (Integer)result;
      } catch (Throwable e) {
         e.printStackTrace();
         TraceUtils.trace("fold", "Vivo getActivityWindowMode error " + e);
         // A failed lookup returns -300, which matches errorState and differs from the initial 0
         // (unknownState).
         windowState = -300;
      }

      return windowState;
   }

   public final int getSplitScreenPosition() {
      // The catch block does not reset this, so -2 is what callers get whenever the reflective
      // call fails.
      int pos = -2;

      try {
         Class[] types = new Class[]{Integer.TYPE};
         Method method = ContextIntentHelper.class.getDeclaredMethod("getSplitScreenPosition", types);
         Object result = method.invoke((Object)null, this.activity.getTaskId());
         pos = (Integer)result;
      } catch (Throwable e) {
         e.printStackTrace();
         TraceUtils.trace("fold", "Vivo get position error " + e);
      }

      return pos;
   }

   public final String describeState() {
      ContextIntentHelper.isSdkReady(this.activity);
      throw null;
   }

   /**
    * Holds the decor view's last seen screen position, seeded in registerLayoutListener. The
    * layout listener compares against it so that only actual moves, not every layout pass, trigger
    * a refresh.
    */
   public int[] windowLocation = new int[2];
   public View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View view, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
         int[] location = new int[2];
         view.getLocationOnScreen(location);
         if (!Arrays.equals(location, windowLocation)) {
            // Copying into the existing array keeps windowLocation the same array that
            // registerLayoutListener seeded and the next comparison reads.
            System.arraycopy(location, 0, windowLocation, 0, 2);
            if (callback != null) {
               FoldableSplitController.this.refreshSplitState();
               throw null;
            }
         }

      }
   };

   public final void registerLayoutListener() {
      if (this.activity.getWindow() == null) {
         return;
      }

      // Seeding the position before listening stops the first layout pass at an unchanged spot
      // from counting as a move.
      this.activity.getWindow().getDecorView().getLocationOnScreen(this.windowLocation);
      this.activity.getWindow().getDecorView().addOnLayoutChangeListener(this.layoutListener);
   }

   public final void notifySplitChanged() {
      if (this.splitView != null) {
         this.refreshSplitState();
         throw null;
      }
   }

   /**
    * Any action other than "minimize" or "fullscreen" returns false; exceptions from the relaunch
    * are traced with the activity name and also return false.
    */
   public final boolean switchSplitStatus(String action) {
      if (this.activity == null) {
         return false;
      } else {
         try {
            if ("minimize".equals(action)) {
               ContextIntentHelper.launchWithRequest(this.activity, this.activity.getIntent(), LargeScreenUtils.f, this.activity.getTaskId(), 1);
               throw null;
            }
            if ("fullscreen".equals(action)) {
               ContextIntentHelper.launchWithRequest(this.activity, this.activity.getIntent(), LargeScreenUtils.f, this.activity.getTaskId(), 0);
               throw null;
            }
            return false;
         } catch (Exception e) {
            TraceUtils.trace("fold", this.activityName + " switchSplitStatus " + e);
            return false;
         }
      }
   }

   @Override
   public void onDestroy() {
      // The listener is removed only while the activity is alive and still has a window; otherwise
      // removal is skipped.
      if (AndTools.isActivityAlive(this.activity) && this.activity.getWindow() != null) {
         this.activity.getWindow().getDecorView().removeOnLayoutChangeListener(this.layoutListener);
      }

   }
}
