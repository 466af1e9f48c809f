/*
 * Builder gathers the settings, and create stores the request code and then fillArguments' keys in
 * the fragment's arguments. onCreateDialog reads only the keys present and builds the AlertDialog
 * from them. Because everything travels through the arguments Bundle, the dialog can be rebuilt
 * from it when the fragment is recreated. Both buttons share onClick, which forwards the button
 * constant as the result code.
 */
package com.taobao.taopai.business.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain alert (title, message, positive and negative buttons) whose button press goes back to
 * the screen that asked for it as the result code (DialogInterface.BUTTON_POSITIVE or
 * BUTTON_NEGATIVE), through ResponseDialogFragment.sendResult.
 */
public class AlertDialogFragment extends ResponseDialogFragment implements DialogInterface.OnClickListener {

    /**
     * fillArguments writes these keys and onCreateDialog reads them, so both sides must use the
     * same constants.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_POSITIVE = "positive";
    public static final String KEY_NEGATIVE = "negative";
    public static final String KEY_REQUEST_WINDOW_FEATURE = "request-window-feature";
    public static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "canceled-on-touch-outside";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must be set, as Builder.create does; a fragment created without them
        // leaves args null and the first containsKey throws.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        if (args.containsKey(KEY_TITLE)) {
            // The title, positive and negative values are string resource ids; a missing key means
            // no title or no button at all.
            builder.setTitle(args.getInt(KEY_TITLE));
        }
        // The message is a resource id or, from setMessageString, text.
        Object message = args.get(KEY_MESSAGE);
        if (message instanceof String) {
            builder.setMessage((String) message);
        } else if (message instanceof Integer) {
            builder.setMessage((Integer) message);
        }
        if (args.containsKey(KEY_POSITIVE)) {
            // Passing this as the listener routes both buttons to onClick.
            builder.setPositiveButton(args.getInt(KEY_POSITIVE), this);
        }
        if (args.containsKey(KEY_NEGATIVE)) {
            builder.setNegativeButton(args.getInt(KEY_NEGATIVE), this);
        }

        // The window feature and touch-outside flag go on the Dialog after create(), and this
        // still happens before the dialog is shown.
        Dialog dialog = builder.create();
        if (args.containsKey(KEY_REQUEST_WINDOW_FEATURE)) {
            dialog.requestWindowFeature(args.getInt(KEY_REQUEST_WINDOW_FEATURE));
        }
        if (args.containsKey(KEY_CANCELED_ON_TOUCH_OUTSIDE)) {
            // When the key is absent, the platform's default behaviour for touches outside stays
            // in effect.
            dialog.setCanceledOnTouchOutside(args.getBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE));
        }
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2), sent as the
        // result code with no data Intent.
        sendResult(which, null);
    }

    /**
     * Fields left at 0 or null mean unset, and fillArguments writes nothing for them.
     */
    public static class Builder extends ResponseDialogFragment.Builder<AlertDialogFragment> {
        public int titleResId;
        public int messageResId;
        public String message;
        public int positiveResId;
        public int negativeResId;
        /**
         * These two are boxed so that null can mean unset; a plain int 0 or boolean false would
         * otherwise be indistinguishable from a real choice.
         */
        public Integer requestWindowFeature;
        public Boolean canceledOnTouchOutside;

        public Builder() {
            super(AlertDialogFragment::new);
        }

        @Override
        public void fillArguments(Bundle args) {
            // Keeps the base class's arguments, which currently adds nothing, ahead of this
            // subclass's keys.
            super.fillArguments(args);
            // A resource id of 0 counts as unset; text wins over a message id.
            if (titleResId != 0) {
                args.putInt(KEY_TITLE, titleResId);
            }
            // For example, setMessage(id) followed by setMessageString("Hi") stores "Hi" under
            // KEY_MESSAGE, so onCreateDialog sees a String and the id is dropped.
            if (message != null) {
                args.putString(KEY_MESSAGE, message);
            } else if (messageResId != 0) {
                args.putInt(KEY_MESSAGE, messageResId);
            }
            if (positiveResId != 0) {
                args.putInt(KEY_POSITIVE, positiveResId);
            }
            if (negativeResId != 0) {
                args.putInt(KEY_NEGATIVE, negativeResId);
            }
            if (requestWindowFeature != null) {
                args.putInt(KEY_REQUEST_WINDOW_FEATURE, requestWindowFeature);
            }
            if (canceledOnTouchOutside != null) {
                args.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
            }
        }

        /**
         * Every setter returns this so the calls can be chained before get or create.
         */
        public Builder setTitleRes(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder setMessage(int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public Builder setMessageString(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int positiveResId) {
            this.positiveResId = positiveResId;
            return this;
        }

        public Builder setNegativeButton(int negativeResId) {
            this.negativeResId = negativeResId;
            return this;
        }

        public Builder requestWindowFeature(int feature) {
            this.requestWindowFeature = feature;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
    }
}
