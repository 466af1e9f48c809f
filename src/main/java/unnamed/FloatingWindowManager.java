/*
 * Shows one floating view, preferring a system overlay and otherwise attaching it in-app over the
 * home activity. showFloatView picks the window manager, addViewSafely adds the view at most once,
 * and the attached flag and windowManager record where it currently sits. Without overlay
 * permission, a lifecycle callback re-adds the view when a home activity resumes and removes it
 * when the activity owning that window manager is destroyed. hideFloatView unregisters that
 * callback and removes the view; the shared instance comes from InstanceHolder.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

public class FloatingWindowManager extends
	ActivityLifecycleCallbacksCompatAdapter
{

	public static final String TAG = "FloatingManagerCompat";
	public static final String LAUNCH_HOME_ACTIVITY = "LaunchHomeActivity";

	public boolean attached = false;

	public WindowManager                             windowManager     = null;
	public LifecycleMonitor                          lifecycleMonitor  = null;
	public ActivityLifecycleCallbacksCompatAdapter activityCallbacks = null;

	public static FloatingWindowManager sharedInstance() {

		return InstanceHolder.getInstance();
	}

	public static class InstanceHolder {

		public static final FloatingWindowManager instance = new FloatingWindowManager();

		public static FloatingWindowManager getInstance() {

			return instance;
		}
	}


	public final void addViewSafely(View view, WindowManager.LayoutParams params) {

		// attached turns repeated adds into no-ops; it becomes true only after addView succeeds,
		// so a failed add can be tried again on the next call.
		if (attached) {
			return;
		}

		try {
			windowManager.addView(view, params);
			attached = true;
			TraceUtils.trace("dingtalkbase", TAG, "float- addViewToWindow");
		} catch (Exception e) {
			TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat("float- addViewToWindow error: ", e.getMessage()));
		}
	}

	public final Context getAppContext() {

		return ServiceLocator3.getInstance().getApplication();
	}

	public final WindowManager obtainWindowManager(Context context) {

		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void showFloatView(View view, WindowManager.LayoutParams params) {

		if (view == null || params == null) {
			return;
		}

		// 优先使用系统级悬浮窗，若没权限，再用应用内悬浮窗
		if (hasOverlayPermission()) {
			TraceUtils.trace("dingtalkbase", TAG, "float- has permission, show system alert");
			windowManager = obtainWindowManager(getAppContext());
			addViewSafely(view, params);
		} else {
			TraceUtils.trace("dingtalkbase", TAG, "float- no permission, try in-app float");
			// Without the permission the view becomes an application window and is attached
			// through an activity's window manager.
			params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

			// Setup runs only while no monitor is held, so the callbacks register once and keep
			// the view and params from that first call until unregisterCallbacks clears the
			// monitor.
			if (lifecycleMonitor == null) {
				lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
				Activity topActivity = lifecycleMonitor.getForegroundTopActivity();
				if (checkHomeActivity(topActivity)) {
					TraceUtils.trace("dingtalkbase", TAG, "float- is home activity, show in-app float");
					windowManager = obtainWindowManager(topActivity);
					addViewSafely(view, params);
				}
				if (activityCallbacks == null) {
					activityCallbacks = new ActivityLifecycleCallbacksCompatAdapter() {

						@Override
						public void onActivityResumed(Activity act) {

							super.onActivityResumed(act);

							// Resuming a home activity re-adds the view, and the attached guard
							// skips the add if the view is still showing.
							if (checkHomeActivity(act)) {
								windowManager = obtainWindowManager(act);
								addViewSafely(view, params);
							}
						}

						@Override
						public void onActivityDestroyed(Activity act) {

							super.onActivityDestroyed(act);

							// Identity check: the view is detached only when the activity whose
							// window manager holds it is destroyed, using removeViewImmediate and
							// then dropping the reference.
							if (attached && windowManager != null && windowManager == obtainWindowManager(act)) {
								attached = false;
								try {
									windowManager.removeViewImmediate(view);
								} catch (Exception e) {
									TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat("float- remove on destroy error: ", e.getMessage()));
								}
								windowManager = null;
							}
						}
					};
				}
				lifecycleMonitor.registerActivityLifecycleCallbacks(activityCallbacks);
			}
		}
	}

	public void hideFloatView(View view) {

		// Callbacks are removed first, so a later resume cannot re-add the view after it is
		// hidden.
		unregisterCallbacks();

		if (windowManager == null || !attached) {
			return;
		}

		try {
			// attached is cleared before removeView, so the view counts as hidden even if removal
			// throws.
			attached = false;
			windowManager.removeView(view);
		} catch (Exception e) {
			TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat("hideFloatView error", e.getMessage()));
		}
	}

	public final boolean checkHomeActivity(Activity activity) {

		if (activity == null) {
			return false;
		}

		return MainModuleInterface.getInterfaceImpl().isHomeActivity(activity.getClass().getName());
	}

	public final boolean hasOverlayPermission() {

		boolean overlayPermission = PermissionCompat.hasSelfPermissions(
			getAppContext(),
			Manifest.permission.SYSTEM_ALERT_WINDOW
		);

		return overlayPermission;
	}

	public final void unregisterCallbacks() {

		if (lifecycleMonitor != null && activityCallbacks != null) {
			lifecycleMonitor.unregisterActivityLifecycleCallbacks(activityCallbacks);
			lifecycleMonitor = null;
			activityCallbacks = null;
		}
	}
}
