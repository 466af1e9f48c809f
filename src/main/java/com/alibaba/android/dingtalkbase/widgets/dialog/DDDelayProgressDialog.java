/*
 * A progress dialog whose show is delayed. The static factories set the title, message,
 * indeterminate and cancelable options, then scheduleShow posts the show to run on
 * MainThreadHandler at a later uptime, tagged with this instance's token. dismiss removes any
 * pending show under that token before dismissing, so a dialog dismissed before its delay ends
 * never appears.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;

import unnamed.MainThreadHandler;

public class DDDelayProgressDialog extends DDProgressDialog {
	/**
	 * A distinct object per instance, so each instance tags its pending show with its own token.
	 */
	public final String token = new String("dd_delay_progress_dialog_token");

	/**
	 * Creates a progress dialog.
	 * 
	 * @param context
	 *            the parent context
	 */
	public DDDelayProgressDialog(Context context) {
		super(context);
	}

	public DDDelayProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static DDDelayProgressDialog createDelayed(Context context, CharSequence title, CharSequence message,
			long delay) {
		// The delayed form is determinate, not cancelable, and has no cancel listener.
		return createFull(context, title, message, delay, false, false, null);
	}

	public static DDDelayProgressDialog createIndeterminate(Context context, CharSequence title, CharSequence message,
			long delay, boolean indeterminate) {
		return createFull(context, title, message, delay, indeterminate, false, null);
	}

	public static DDDelayProgressDialog createCancelable(Context context, CharSequence title, CharSequence message,
			long delay, boolean indeterminate, boolean cancelable) {
		return createFull(context, title, message, delay, indeterminate, cancelable, null);
	}

	public static DDDelayProgressDialog createFull(Context context, CharSequence title, CharSequence message,
			long delay, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		DDDelayProgressDialog dialog = new DDDelayProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.scheduleShow(delay);
		return dialog;
	}

	@Override
	public void dismiss() {
		// Removing the pending show first means a dismiss during the delay also stops the later
		// show.
		MainThreadHandler.getInstance().removeCallbacksAndMessages(token);
		super.dismiss();
	}

	public void scheduleShow(long delay) {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				// This calls the parent class's show, bypassing any show defined in this class.
				DDDelayProgressDialog.super.show();
			}
		};
		// The time is measured on the uptime clock: with an uptime of 10000 ms and a delay of 500,
		// the show runs at 10500 ms. A delay of zero posts it for the next pass of the handler.
		MainThreadHandler.getInstance().postAtTime(r, token, SystemClock.uptimeMillis() + delay);
	}
}
