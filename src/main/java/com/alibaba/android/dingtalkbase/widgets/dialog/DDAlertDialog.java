/*
 * Builds one AlertDialog, caches it, and ties it to the Activity that created the builder. show
 * and showCancelable go through create, show the dialog only while that Activity is alive, and
 * then attach a DDAlertDialogContextLifeCycle so the dialog is dismissed when the Activity is
 * destroyed, or paused if requested. The dismiss listener installed in create releases that helper
 * before calling the caller's listener.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

public class DDAlertDialog {

	public static class Builder extends android.app.AlertDialog.Builder {

		public AlertDialog dialog = null;
		public DDAlertDialogContextLifeCycle lifeCycle = null;
		public android.content.DialogInterface.OnDismissListener dismissListener = null;
		public Activity activity = null;

		public Builder(Context context, int theme) {
			super(context, theme);
			// The context must be an Activity; any other Context makes this cast throw.
			activity = (Activity)context;
			lifeCycle = new DDAlertDialogContextLifeCycle();
		}

		public Builder(Context context) {
			this(context, R.style.DtTheme_Widget_Dialog_Alert_ThemeCompat);
		}

		public AlertDialog dismissDialog(){
			if(lifeCycle != null){
				// This dismisses only after attach has run following a successful show, because
				// until then the helper holds no dialog; the return value is null if create was
				// never called.
				lifeCycle.dismissAndRelease();
			}
			return dialog;
		}
		
		@Override
		public AlertDialog create() {
			if (dialog == null) {
				// Later calls return this cached instance, so builder settings changed after the
				// first create do not reach the dialog.
				this.dialog = super.create();
				this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (lifeCycle != null) {
							lifeCycle.release();
						}
						if (dismissListener != null) {
							dismissListener.onDismiss(dialog);
						}
					}
				});
			}
			
			return dialog;
		}

		public boolean isShowing(){
			return dialog != null && dialog.isShowing();
		}
		
		public Builder setDismissOnPause(boolean dismissOnPause) {
			lifeCycle.setDismissOnPause(dismissOnPause);
			return this;
		}
		
		@Override
		public Builder setOnDismissListener(android.content.DialogInterface.OnDismissListener dismissListener) {
			this.dismissListener = dismissListener;
			return this;
		}

		public AlertDialog showCancelable(boolean cancelable) {
			AlertDialog dialog = create();
			dialog.setCancelable(cancelable);
			// If the Activity is not alive, or show throws, the dialog is returned unshown and
			// attach is skipped.
			if (AndTools.isActivityAlive(activity)) {
				try {
					dialog.show();
					lifeCycle.attach(activity, dialog);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			return dialog;
		}
		

		@Override
		public AlertDialog show() {
			return showCancelable(true);
		}
	}
}
