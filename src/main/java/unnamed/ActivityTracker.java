/*
 * Tracks the app's most recent activity in one process-wide instance and gives a one-shot "came to
 * foreground" signal. init stores the Application once and registers lifecycle callbacks. Created,
 * started and resumed events each pass their activity to setCurrentActivity, which holds it only
 * through a weak reference. Observers added with observeForeground before the first activity is
 * recorded receive true once, and the pending holder is then dropped.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityTracker {

  /**
   * Written once under init's lock and read without a lock by getApplication, so it is volatile
   * for visibility across threads.
   */
  public static volatile Application application;
  public WeakReference<Activity> activityRef;
  public PendingLiveData<Boolean> foregroundState;

  public static Application getApplication() {
    return application;
  }

  public static class SingletonHolder {
    public static final ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker get() {
      return instance;
    }
  }

  public static ActivityTracker getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * A second call with any context returns early, so callbacks are registered at most once. It
   * must run before registerLifecycleCallbacks, which dereferences application.
   */
  public synchronized void init(Context context) {
    if (application != null) {
      return;
    }
    application = (Application)context.getApplicationContext();
    registerLifecycleCallbacks();
  }

  public Activity getCurrentActivity() {
    return activityRef == null ? null : activityRef.get();
  }

  /**
   * The same activity reported again by created, started and resumed is a no-op. A different
   * activity replaces the old reference after clearing it.
   */
  public final void setCurrentActivity(Activity activity) {
    if (activityRef != null) {
      if (activityRef.get() == activity) {
        return;
      } else {
        activityRef.clear();
      }
    }
    // True only when the first activity is recorded. activityRef never becomes null again
    // afterwards, so the foreground signal can fire at most once.
    final boolean isInitial = activityRef == null;
    activityRef = new WeakReference<>(activity);
    if (isInitial && foregroundState != null) {
      foregroundState.setValue(true);
      foregroundState.dispatchPending();
      foregroundState = null;
    }
  }

  /**
   * The holder is created on first use so that every observer registered before the first activity
   * shares it.
   */
  public void observeForeground(ChangeObserver<Boolean> observer) {
    if (foregroundState == null) {
      foregroundState = new PendingLiveData<>(0);
    }
    foregroundState.observeForever(observer::onChanged);
  }

  /**
   * Paused, stopped, saved and destroyed events are ignored, so the reference follows the last
   * activity created, started or resumed.
   */
  public final void registerLifecycleCallbacks() {
    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setCurrentActivity(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
        setCurrentActivity(activity);
      }

      @Override
      public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
    });
  }
}
