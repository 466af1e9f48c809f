/*
 * A bottom-anchored dialog fragment that guides users toward teen mode settings. The static show
 * attaches it to a live activity's fragment manager. The view is inflated in onCreateView, wired
 * in onViewCreated, and sized and positioned in onStart. Clicks on the settings entry, the
 * acknowledge button or the close icon dismiss the dialog and report a TeenModeGuideId to the
 * optional callback. onDismiss forwards to an optional dismiss listener before the base handling.
 */
package com.alibaba.android.dingtalkbase.teenmode;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.ExtendedImageView;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 少年模式引导框
 *
 */
public class TeenModeGuideWidgetDialog extends AppCompatDialogFragment implements View.OnClickListener {
    public static final String TAG = "TeenModeGuideWidgetDialog";

    /**
     * Identifies which action the user took; the acknowledge button and the close icon share one
     * value.
     */
    public enum TeenModeGuideId {
        JUVENILE_SETTING,
        JUVENILE_KNOW_OR_CLOSE
    }

    public interface OnGuideEventListener {
        void onGuideAction(TeenModeGuideId guideId);
    }

    /**
     * May be null, as with the no-argument constructor; every use of it is null-checked.
     */
    public final OnGuideEventListener callback;
    public DialogInterface.OnDismissListener dismissListener;

    public TeenModeGuideWidgetDialog(OnGuideEventListener callback) {
        this.callback = callback;
    }

    /**
     * Leaves callback null, so an instance created through this constructor, such as one the
     * framework recreates, reports no guide actions.
     */
    public TeenModeGuideWidgetDialog() {
        this(null);
    }

    /**
     * Returns null without showing anything when the activity is not active, so callers must check
     * the result.
     */
    public static TeenModeGuideWidgetDialog show(@NonNull FragmentActivity activity, OnGuideEventListener callback) {
        if (AndTools.isActivityActive(activity)) {
            TeenModeGuideWidgetDialog dialog = new TeenModeGuideWidgetDialog(callback);
            dialog.show(activity.getSupportFragmentManager(), TAG);
            return dialog;
        } else {
            TraceUtils.trace("dingtalkbase", "show error: activity is not active");
            return null;
        }
    }

    /**
     * The listener is kept in a field and invoked from onDismiss.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void initView(View view) {
        // The view comes from onViewCreated; a null view only leads to a trace, and no click
        // listeners are set.
        if (view == null) {
            TraceUtils.trace("dingtalkbase", "initView error: view is null");
            return;
        }

        ExtendedImageView iconView = view.findViewById(R.id.iv_icon);
        // The icon is optional in the layout; when it is found, it is filled from a fixed image
        // value.
        if (iconView != null) {
            String iconValue = "$iwEKAqNwbmcDBgTRANgF0QDYBrAiLOVI94YVXwNcmtpjgEwAB9FSSggACapvcGVuLnRvb2xzCgAL0Qef";
            iconView.setImageWithMask(iconValue, 0);
        }

        // The three clickable views are looked up without null checks, so the layout must contain
        // all of them.
        view.findViewById(R.id.ll_goto_setting).setOnClickListener(this);
        view.findViewById(R.id.juvenile_know).setOnClickListener(this);
        view.findViewById(R.id.iftv_close).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped with a trace when the hosting activity is gone or the fragment has
        // no manager, which avoids calls on a detached fragment.
        if (!AndTools.isActivityActive(getActivity())) {
            TraceUtils.trace("dingtalkbase", "dismiss: activity is not active");
            return;
        }

        if (getFragmentManager() == null) {
            TraceUtils.trace("dingtalkbase", "dismiss: mFragmentManager is null");
            return;
        }

        // Uses the variant that tolerates state loss, so dismissing after the activity has saved
        // its state does not throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // For the settings entry, navigation and dismissal happen only while the activity is
        // active, but the callback is notified either way.
        if (viewId == R.id.ll_goto_setting) {
            TraceUtils.trace("dingtalkbase", "onClick: click ll_goto_setting");
            if (AndTools.isActivityActive(getActivity())) {
                ContactInterface.getInterfaceImpl().navToTeenModeGuideSetting(getActivity());
                dismissSafely(getActivity(), this);
            }
            if (callback != null) {
                callback.onGuideAction(TeenModeGuideId.JUVENILE_SETTING);
            }
        } else if (viewId == R.id.juvenile_know || viewId == R.id.iftv_close) {
            TraceUtils.trace("dingtalkbase", "onClick: click juvenile_know or iftv_close");
            // dismissSafely checks the activity and then calls this class's dismiss, which repeats
            // its own checks.
            dismissSafely(getActivity(), this);
            if (callback != null) {
                callback.onGuideAction(TeenModeGuideId.JUVENILE_KNOW_OR_CLOSE);
            }
        } else {
            TraceUtils.trace("dingtalkbase", "onClick: click other");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme before the dialog is created, which setStyle requires.
        setStyle(STYLE_NORMAL, R.style.Theme_WidgetTeenModeDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_widegt_teen_mode_guide, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs the external listener before the base class tears down the fragment; in
        // TeenModeGuideDialogWidgetActivity this listener finishes the activity.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            TraceUtils.trace("dingtalkbase", "onStart error: dialog is null");
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            TraceUtils.trace("dingtalkbase", "onStart error: window is null");
            return;
        }

        // Done in onStart because the dialog window exists by then: full width, content height,
        // anchored to the bottom edge.
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(w, h);
        window.setGravity(Gravity.BOTTOM);
        // A touch outside the dialog cancels it, which also leads to onDismiss.
        dialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * Static so callers can dismiss any dialog fragment; an inactive activity or a null fragment
     * ends in a trace instead of a dismiss.
     */
    public static void dismissSafely(Activity activity, DialogFragment fragment) {
        if (!AndTools.isActivityActive(activity)) {
            TraceUtils.trace("dingtalkbase", "dismissDialogSafely: activity is not active");
            return;
        }

        if (fragment == null) {
            TraceUtils.trace("dingtalkbase", "dismissDialogSafely: dialog is null");
            return;
        }
        fragment.dismiss();
    }
}
