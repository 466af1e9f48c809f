/*
 * AlertDialog builder that ties the dialog to its activity through DDAlertDialogContextLifeCycle,
 * keeps a single dialog across create calls, and colors the positive and negative buttons. create
 * builds the dialog once and installs a dismiss listener that releases the lifecycle and then
 * forwards to the listener saved by setOnDismissListener. show creates the dialog, shows it only
 * while the activity is alive, and then attaches the lifecycle to it.
 */
package com.alibaba.android.dingtalkbase.widgets.appcompatdialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialogContextLifeCycle;

public class DDAppCompatAlertDialog {

    public static class Builder extends androidx.appcompat.app.AlertDialog.Builder {
        public AlertDialog dialog = null;
        public DDAlertDialogContextLifeCycle lifeCycle = null;
        public DialogInterface.OnDismissListener dismissListener = null;
        public Activity activity = null;

        public Builder(Context context) {
            this(context, R.style.DtTheme_Widget_Dialog_Alert_ThemeCompat);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            // The context must be an Activity, or this cast throws ClassCastException.
            this.activity = (Activity) context;
            this.lifeCycle = new DDAlertDialogContextLifeCycle();
        }

        @Override
        public AlertDialog show() {
            final AlertDialog showDialog = create();
            // If the activity is not alive, the dialog is not shown, but it is still colored and
            // returned.
            if (AndTools.isActivityAlive(this.activity)) {
                try {
                    showDialog.show();
                    this.lifeCycle.attach(this.activity, showDialog);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

            Resources res = getContext().getResources();
            if (res != null) {
                // The null checks cover a dialog whose buttons have not been built.
                TextView button = showDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null) {
                    button.setTextColor(res.getColor(R.color.ui_common_blue1_color));
                }

                TextView button2 = showDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (button2 != null) {
                    button2.setTextColor(res.getColor(R.color.ui_common_blue1_color));
                }
            }
            return showDialog;
        }

        /**
         * Dismissal goes through the lifecycle; the cached dialog is returned, and it is null if
         * create never ran.
         */
        public AlertDialog dismissDialog() {
            if (this.lifeCycle != null) {
                this.lifeCycle.dismissAndRelease();
            }
            return this.dialog;
        }

        public boolean isDialogShowing() {
            return this.dialog != null && this.dialog.isShowing();
        }

        /**
         * Passes the flag to the lifecycle's dismiss-on-pause setting.
         */
        public Builder setLifeCycleEnabled(boolean enable) {
            this.lifeCycle.setDismissOnPause(enable);
            return this;
        }

        /**
         * The listener is stored rather than passed to the superclass; create's own listener calls
         * it, so it also works when set after create.
         */
        @Override
        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener2) {
            this.dismissListener = dismissListener2;
            return this;
        }

        public AlertDialog showDialog(boolean cancelable) {
            setCancelable(cancelable);
            return show();
        }

        public static DDAlertDialogContextLifeCycle getLifeCycle(Builder builder) {
            return builder.lifeCycle;
        }

        public static DialogInterface.OnDismissListener getDismissListener(Builder builder) {
            return builder.dismissListener;
        }

        @Override
        public AlertDialog create() {
            // The dialog is cached, so repeated show or create calls reuse one instance, and
            // builder changes made after the first create have no effect on it.
            if (this.dialog == null) {
                this.dialog = super.create();
                this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (Builder.this.lifeCycle != null) {
                            Builder.this.lifeCycle.release();
                        }
                        if (Builder.this.dismissListener != null) {
                            Builder.this.dismissListener.onDismiss(dialog);
                        }
                    }
                });
            }
            return this.dialog;
        }
    }
}
