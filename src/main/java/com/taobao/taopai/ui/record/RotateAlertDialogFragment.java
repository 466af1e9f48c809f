/*
 * Shows an alert dialog whose title, message, buttons, window feature and cancel-on-touch setting
 * are read from fragment arguments that Builder writes. Each text may be a literal String or an
 * Integer string resource id. When rotation is enabled, an orientation listener calls
 * onOrientationChanged, which stores a rotation and has updateLayout rotate the dialog's content
 * view and resize the window. The content size is captured when the dialog is first shown, and
 * updateLayout does nothing before that. show() adds the fragment at once, copies the activity's
 * system UI visibility onto the dialog and clears the non-focusable flag set in onCreateDialog.
 * Button clicks become results only while the fragment is resumed.
 */
package com.taobao.taopai.ui.record;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taobao.taopai.business.ui.common.ResponseDialogFragment;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.logging.Log;
import com.taobao.taopai.sdk.R;

import androidx.annotation.StringRes;

public class RotateAlertDialogFragment extends ResponseDialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = "RotateAlertDialog";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_POSITIVE = "positive";
    public static final String KEY_NEUTRAL = "neutral";
    public static final String KEY_NEGATIVE = "negative";
    public static final String KEY_REQUEST_WINDOW_FEATURE = "request-window-feature";
    public static final String KEY_CANCELED_ON_TOUCH_OUTSIDE = "canceled-on-touch-outside";
    public static final String KEY_ENABLE_ROTATE = "enable_rotate";

    /**
     * Created only when rotation is enabled; it is disabled in onDestroy.
     */
    public TPScreenOrientationListenerImpl orientationListener;
    /**
     * Degrees applied to the content view, set as 360 minus the reported angle; it starts at 0.
     */
    public int rotation;

    /**
     * The content view and its size are captured when the dialog is shown, and they serve as the
     * upright base size for every later layout.
     */
    public View contentView;
    public int width, height;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // By the time the dialog is shown its content has a measured size. Calling updateLayout
        // here also applies any rotation that arrived before the content was captured.
        getDialog().setOnShowListener(d -> {
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        Window window = dialog.getWindow();

                        if (window != null) {
                            contentView = window.findViewById(android.R.id.content);
                            width = contentView.getWidth();
                            height = contentView.getHeight();
                            updateLayout();
                        }
                    }
                }
        );
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_AppCompat_Light_Dialog_Alert);

        // Each text argument is used only if it is a String or an Integer resource id; a missing
        // key or any other type leaves that part of the dialog unset.
        Object title = args.get(KEY_TITLE);

        if (title instanceof String) {
            builder.setTitle((String) title);
        } else if (title instanceof Integer) {
            builder.setTitle((Integer) title);
        }

        Object message = args.get(KEY_MESSAGE);

        if (message instanceof String) {
            builder.setMessage((String) message);
        } else if (message instanceof Integer) {
            builder.setMessage((Integer) message);
        }

        Object positiveButton = args.get(KEY_POSITIVE);

        if (positiveButton instanceof String) {
            builder.setPositiveButton((String) positiveButton, this);
        } else if (positiveButton instanceof Integer) {
            builder.setPositiveButton((Integer) positiveButton, this);
        }

        Object neutralButton = args.get(KEY_NEUTRAL);

        if (neutralButton instanceof String) {
            builder.setNeutralButton((String) neutralButton, this);
        } else if (neutralButton instanceof Integer) {
            builder.setNeutralButton((Integer) neutralButton, this);
        }

        Object negativeButton = args.get(KEY_NEGATIVE);

        if (negativeButton instanceof String) {
            builder.setNegativeButton((String) negativeButton, this);
        } else if (negativeButton instanceof Integer) {
            builder.setNegativeButton((Integer) negativeButton, this);
        }

        Dialog dialog = builder.create();

        Object requestWindowFeature = args.get(KEY_REQUEST_WINDOW_FEATURE);

        if (requestWindowFeature instanceof Integer) {
            dialog.requestWindowFeature((Integer) requestWindowFeature);
        }

        Object canceledOnTouchOutside = args.get(KEY_CANCELED_ON_TOUCH_OUTSIDE);

        if (canceledOnTouchOutside instanceof Boolean) {
            dialog.setCanceledOnTouchOutside((Boolean) canceledOnTouchOutside);
        }

        // getBoolean gives false for a missing key, so arguments not written by Builder leave
        // rotation off, while Builder itself defaults to true.
        boolean enableRotate = args.getBoolean(KEY_ENABLE_ROTATE);
        if (enableRotate) {
            orientationListener = new TPScreenOrientationListenerImpl(getContext(), this::onOrientationChanged);
            orientationListener.enable();
        }

        Window window = dialog.getWindow();

        if (window != null){
            // The window starts non-focusable. show() clears this flag only after it has copied
            // the activity's system UI visibility onto the dialog's decor view.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Stops orientation callbacks, so updateLayout is not called after the fragment is
        // destroyed.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }

    /**
     * Returns early until the dialog, its window and the captured content view all exist, so
     * orientation changes before the first show only update the rotation field.
     */
    public final void updateLayout() {
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        if (contentView == null) {
            return;
        }

        int targetWidth = width;
        int targetHeight = height;
        int translationY = 0;
        int translationX = 0;

        // Sideways: the window takes swapped dimensions and the rotated content is shifted back to the centre
        if (rotation == 90 || rotation == 270) {
            // Only exactly 90 or 270 take this path. With a display height of 1920 px and a
            // captured height of 600, targetWidth is (int)(960.5) = 960, translationX is
            // (600-960)/2 = -180, translationY is (960-600)/2 = 180, and the window is set to 700
            // by 1060. Note that the window's width uses targetHeight and its height uses
            // targetWidth, each plus 100 px.
            targetWidth = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.5 + 0.5);
            targetHeight = height;
            translationX = (targetHeight - targetWidth) / 2;
            translationY = (targetWidth - targetHeight) / 2;

            window.setLayout(targetHeight + 100, targetWidth + 100);
        } else {
            // Rotations of 0, 180 and 360 land here; the content goes back to its captured size
            // and the window wraps it.
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        contentView.getLayoutParams().width = targetWidth;
        contentView.getLayoutParams().height = targetHeight;
        // Setting the same LayoutParams object again makes the view request a new layout with the
        // changed size.
        contentView.setLayoutParams(contentView.getLayoutParams());

        contentView.setRotation(rotation);
        contentView.setTranslationX(translationX);
        contentView.setTranslationY(translationY);
    }

    public void onOrientationChanged(int rotationDegrees) {
        // An angle of 90 gives 270, 270 gives 90, 180 stays 180, and 0 gives 360, which draws the
        // content upright.
        rotation = 360 - rotationDegrees;

        updateLayout();
    }

    public void show(FragmentManager manager, String tag) {
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Container id 0 adds the fragment without placing it in any view of the activity.
        fragmentTransaction.add(0, this, tag);
        fragmentTransaction.commitAllowingStateLoss();
        // Running the pending add right away creates the dialog, so getDialog() below returns it;
        // this needs the manager to be attached to an activity.
        manager.executePendingTransactions();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clicks arriving while the fragment is not resumed are logged and dropped.
        if (!isResumed()) {
            Log.w(TAG, "fragment is not resumed, dropping the dialog event");
            return;
        }
        // The button constant from DialogInterface, such as BUTTON_POSITIVE, is passed on as the
        // result code with no data.
        sendResult(which, null);
    }

    /**
     * Collects dialog options and writes them as fragment arguments. A null string or a zero
     * resource id means the option is unset. Title, message and button texts can also be set
     * through the public fields, because there are no setters for the string forms.
     */
    public static class Builder extends ResponseDialogFragment.Builder<RotateAlertDialogFragment> {
        public int titleResId;
        public int messageResId;

        public String message;
        public String positive;
        public String neutral;
        public String negative;
        public Integer requestWindowFeature;
        public Boolean canceledOnTouchOutside;
        /**
         * Rotation is on unless it is turned off explicitly.
         */
        public boolean enableRotate = true;
        public int positiveResId;
        public int neutralResId;
        public int negativeResId;

        public Builder() {
            super(RotateAlertDialogFragment::new);
        }

        @Override
        public void fillArguments(Bundle args) {
            super.fillArguments(args);
            // title
            if (titleResId != 0) {
                args.putInt(KEY_TITLE, titleResId);
            }
            // message
            if (message != null) {
                args.putString(KEY_MESSAGE, message);
            } else if (messageResId != 0) {
                args.putInt(KEY_MESSAGE, messageResId);
            }
            // positive
            if (positive != null) {
                args.putString(KEY_POSITIVE, positive);
            } else if (positiveResId != 0) {
                args.putInt(KEY_POSITIVE, positiveResId);
            }
            // neutral
            if (neutral != null) {
                args.putString(KEY_NEUTRAL, neutral);
            } else if (neutralResId != 0) {
                args.putInt(KEY_NEUTRAL, neutralResId);
            }
            // negative
            if (negative != null) {
                args.putString(KEY_NEGATIVE, negative);
            } else if (negativeResId != 0) {
                args.putInt(KEY_NEGATIVE, negativeResId);
            }

            if (requestWindowFeature != null) {
                args.putInt(KEY_REQUEST_WINDOW_FEATURE, requestWindowFeature);
            }

            if (canceledOnTouchOutside != null) {
                args.putBoolean(KEY_CANCELED_ON_TOUCH_OUTSIDE, canceledOnTouchOutside);
            }

            // Always written, so the fragment reads the Builder's choice rather than the false
            // default of a missing key.
            args.putBoolean(KEY_ENABLE_ROTATE, enableRotate);
        }

        public RotateAlertDialogFragment.Builder setRequestWindowFeature(int requestWindowFeature) {
            this.requestWindowFeature = requestWindowFeature;
            return this;
        }

        public RotateAlertDialogFragment.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public RotateAlertDialogFragment.Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public RotateAlertDialogFragment.Builder setMessageResId(@StringRes int messageResId) {
            this.messageResId = messageResId;
            return this;
        }

        public RotateAlertDialogFragment.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public RotateAlertDialogFragment.Builder setNegativeResId(@StringRes int negativeResId) {
            this.negativeResId = negativeResId;
            return this;
        }

        public RotateAlertDialogFragment.Builder setNeutralResId(@StringRes int neutralResId) {
            this.neutralResId = neutralResId;
            return this;
        }

        public RotateAlertDialogFragment.Builder setPositiveResId(@StringRes int positiveResId) {
            this.positiveResId = positiveResId;
            return this;
        }

        public RotateAlertDialogFragment.Builder setTitleResId(@StringRes int titleResId) {
            this.titleResId = titleResId;
            return this;
        }
    }
}
