/*
 * Wraps the platform ProgressDialog so that it is only shown over a live Activity and is tied to a
 * DDDismissRequestContextLifeCycle while showing. The static helpers build a dialog, set its
 * title, message, indeterminate, cancelable and cancel listener, and call show. They hand the
 * dialog back even if showing failed. show attaches the lifecycle object after showing. dismiss
 * releases it before closing, while dismissDirect closes without releasing it.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

public class DDProgressDialog extends ProgressDialog implements DDDismissRequestContextLifeCycle.Dismissable {
    /**
     * Created on the first successful show and then reused, being attached again on each later
     * show.
     */
    public DDDismissRequestContextLifeCycle lifeCycle = null;
    /**
     * Kept so that show can check the Activity is alive and attach the lifecycle object to it.
     */
    public Context context;

    public DDProgressDialog(@NonNull Context context) {
        this(context, R.style.DtTheme_DTUI_Widget_Dialog_Alert);
    }

    public DDProgressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    public static DDProgressDialog createAndShow(Context activity, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
        // Uses the default DtTheme alert style; showWithStyle runs the same sequence with a
        // caller-given theme.
        DDProgressDialog dialog = new DDProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Any Throwable from show is swallowed, so the caller always gets the dialog back,
        // possibly not showing.
        try {
            dialog.show();
        } catch (Throwable e) {
        }
        return dialog;
    }

    public static DDProgressDialog showIndeterminate(Context activity, CharSequence title, CharSequence message, boolean indeterminate) {
        return createAndShow(activity, title, message, indeterminate, false, null);
    }

    public static DDProgressDialog showSimple(Context activity, CharSequence title, CharSequence message) {
        return createAndShow(activity, title, message, false, false, null);
    }

    public static DDProgressDialog showCancelable(Context activity, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return createAndShow(activity, title, message, indeterminate,cancelable, null);
    }

    public static DDProgressDialog showWithStyle(Context activity,int style, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
        DDProgressDialog dialog = new DDProgressDialog(activity,style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        try {
            dialog.show();
        } catch (Throwable e) {
        }
        return dialog;
    }

    @Override
    public final void dismissDirect() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        if (lifeCycle != null) {
            lifeCycle.release();
        }

        // When BaseGrayUtil enables this check, an IllegalStateException from closing is printed
        // instead of thrown; otherwise it propagates to the caller.
        if (BaseGrayUtil.isDialogDismissBarrierFixEnabled()){
            try {
                super.dismiss();
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
        } else {
            super.dismiss();
        }
    }

    @Override
    public void show() {
        try {
            // A non-Activity context, or an Activity that AndTools reports as not alive, makes
            // show a silent no-op, and no lifecycle object is attached.
            if(context!=null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (AndTools.isActivityAlive(activity)) {
                    super.show();
                    if (lifeCycle == null) {
                        lifeCycle = new DDDismissRequestContextLifeCycle();
                    }
                    lifeCycle.attach(activity, this);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
