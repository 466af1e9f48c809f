package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialog;

import com.alibaba.android.dingtalkbase.tools.AndTools;

/**
 * Dialog that shows only while its Activity is alive. Its lifecycle helper dismisses it when that
 * activity is destroyed.
 */
public class DDDialog extends AppCompatDialog implements DDDismissRequestContextLifeCycle.Dismissable {

	/**
	 * The context in which the dialog is running.
	 */
	public Context context;

	public DDDismissRequestContextLifeCycle lifeCycle = null;

	/**
	 * Creates a dialog window that uses the default dialog theme.
	 * 
	 * @param context
	 *            the context in which the dialog should run
	 */
	public DDDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Creates a dialog window that uses a custom dialog style.
	 * 
	 * @param context
	 *            the context in which the dialog should run
	 * @param theme
	 *            a style resource describing the theme to use for the window
	 */
	public DDDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * Creates a dialog window that uses the default dialog theme.
	 * 
	 * @param context
	 *            the context in which the dialog should run
	 * @param cancelable
	 *            whether the dialog is cancelable
	 * @param cancelListener
	 *            {@link DialogInterface.OnCancelListener}
	 */
	public DDDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	/**
	 * Dismisses without releasing the lifecycle callbacks.
	 */
	@Override
	public final void dismissDirect() {
		super.dismiss();
	}

	public Context getContext5() {
		return context;
	}

	@Override
	public void dismiss() {
		// Unregisters the activity callbacks first. dismissDirect skips this because the helper
		// calls it and releases itself afterwards.
		if (lifeCycle != null) {
			lifeCycle.release();
		}
		super.dismiss();
	}

	@Override
	public void show() {
		// A dialog whose context is not an Activity is never shown by this method.
		if (context instanceof Activity) {
			if (AndTools.isActivityAlive((Activity)context)) {
				super.show();
				// One helper per dialog is reused across shows, and attach drops any earlier
				// registration.
				if (lifeCycle == null) {
					lifeCycle = new DDDismissRequestContextLifeCycle();
				}
				lifeCycle.attach((Activity)context, this);
			}
		}
	}
}
