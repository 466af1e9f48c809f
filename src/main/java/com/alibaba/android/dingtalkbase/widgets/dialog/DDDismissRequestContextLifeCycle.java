/*
 * Dismisses any Dismissable when its Activity is destroyed, or paused when dismissOnPause is set,
 * by registering with the application for Activity lifecycle events. attach registers and release
 * unregisters, and the target is closed through dismissDirect, so its own dismiss, which calls
 * release, is not entered again.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.ServiceLocator3;

/**
 * Dismisses the attached target when its activity is destroyed, or paused if enabled.
 */
public class DDDismissRequestContextLifeCycle implements Application.ActivityLifecycleCallbacks {

	public Activity activity = null;
	public Dismissable dismissable = null;
	public boolean dismissOnPause = false;

	public void release() {
		ServiceLocator3.getInstance().getApplication().unregisterActivityLifecycleCallbacks(this);
		dismissable = null;
		activity = null;
	}

	public void setDismissOnPause(boolean dismissOnPause) {
		this.dismissOnPause = dismissOnPause;
	}

	public void attach(Activity activity, Dismissable dismissable) {
		// Releasing first drops any earlier target and keeps the callbacks from being registered
		// twice.
		release();

		this.activity = activity;
		this.dismissable = dismissable;

		// If either argument is null, the fields are stored but no callbacks are registered.
		if (activity != null && dismissable != null) {
			ServiceLocator3.getInstance().getApplication().registerActivityLifecycleCallbacks(this);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Activities are matched by identity, so events for other Activities are ignored.
		if (dismissOnPause && this.activity == activity) {
			dismissAndRelease();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (this.activity == activity) {
			// A failure here is traced with the Activity's class name and the exception message,
			// not thrown out of the lifecycle callback.
			try{
				dismissAndRelease();
			}catch (Exception e){
				TraceUtils.trace("dingtalkbase", "",
						StringUtils.concat2("exception occurs when activity destroys and activity = ",
								(activity == null ? "unknown" : activity.getClass().getName()), " and exception = ",
								e.getMessage()));

			}
		}
	}

	public void dismissAndRelease() {
		// Unlike the dialog-only helper, this does not check whether the target is showing. The
		// finally block makes release run even if dismissDirect throws.
		try {
			if (dismissable != null) {
				dismissable.dismissDirect();
			}
		} finally {
			release();
		}
	}

	public static interface Dismissable {
		/**
		 * Dismisses the target without going back through this lifecycle helper.
		 */
		public void dismissDirect();
	};
}
