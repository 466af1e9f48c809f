/*
 * Watches Activity lifecycle events through the application to dismiss one Dialog when its
 * Activity is destroyed, or paused when dismissOnPause is set. attach registers the callbacks and
 * release unregisters them and drops both references, so nothing is held after the dialog ends.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import unnamed.ServiceLocator3;

public class DDAlertDialogContextLifeCycle implements Application.ActivityLifecycleCallbacks {

	public Activity activity = null;
	public Dialog dialog = null;
	public boolean dismissOnPause = false;

	public void release() {
		ServiceLocator3.getInstance().getApplication().unregisterActivityLifecycleCallbacks(this);
		dialog = null;
		activity = null;
	}

	public void setDismissOnPause(boolean dismissOnPause) {
		this.dismissOnPause = dismissOnPause;
	}

	public void attach(Activity activity, Dialog dialog) {
		// Releasing first keeps a second attach from registering the same callbacks twice and
		// drops any earlier dialog.
		release();

		this.activity = activity;
		this.dialog = dialog;

		if (activity != null && dialog != null) {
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
		// Activities are matched by identity, so events from other Activities are ignored; the
		// flag is read here, so setting it before or after attach both work.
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
			dismissAndRelease();
		}
	}

	public void dismissAndRelease() {
		// A dialog that is not showing is left alone, and a failing dismiss is only printed;
		// release still runs in every case.
		if (dialog != null && dialog.isShowing()) {
            try{
                dialog.dismiss();
            }catch (Throwable e){
                e.printStackTrace();
            }
		}
		release();
	}
}
