/*
 * Base for bottom-sheet fragments whose body comes from a subclass's createContentView.
 * onCreateDialog builds the content view, or reuses the one it holds, and takes the
 * BottomSheetBehavior from that view's parent. onStart then expands the sheet. When the stored
 * context is a valid activity, show also attaches a DDDismissRequestContextLifeCycle, which
 * dismiss releases before closing.
 */
package com.alibaba.android.dingtalkbase.dialog.sheetdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDismissRequestContextLifeCycle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部滑动弹窗的 Base Fragment
 * 子类要实现 createContentView 方法去提供一个底部弹出的View
 * 底部滑动的逻辑放到 BottomSheetDialogFragment 中
 * 公共 collapseOrDismiss 方法支持通过 behavior 隐藏弹窗或直接消失
 */
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment implements DDDismissRequestContextLifeCycle.Dismissable {

    /**
     * Set in onAttach. show reads it too, so on a fragment not yet attached it is still null and
     * the lifecycle registration is skipped.
     */
    public Context context;
    /**
     * Null until onCreateDialog runs, which is why collapseOrDismiss and onStart check it.
     */
    public BottomSheetBehavior behavior;
    public View contentView;
    public Dialog dialog;
    public DDDismissRequestContextLifeCycle lifeCycle = null;

    /**
     * createContentView
     * 子类继承这个方法，返回弹窗内容
     * @param context 从 onAttach 拿到的 context
     * @param dialog 从 onCreateDialog 拿到的 dialog
     * @return 底部弹窗的 contentView
     */
    public abstract View createContentView(Context context, Dialog dialog);

    /**
     * collapseOrDismiss
     * 底部弹窗通过 behavior 隐藏或者直接消失
     * @param shouldCollapse 为 true 时通过 behavior 隐藏
     */
    public void collapseOrDismiss(boolean shouldCollapse) {
        // STATE_HIDDEN is accepted because onCreateDialog marks the behavior hideable. Before the
        // dialog exists this branch does nothing.
        if (shouldCollapse) {
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        } else {
            dismiss();
        }
    }

    /**
     * onContentReady
     * 空实现，子类可按需重写
     */
    public void onContentReady() {}

    /**
     * @return 底部弹窗正在显示中
     */
    public boolean isDialogShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Both branches show the fragment. Only a valid Activity context also gets the lifecycle
        // helper, which is created once and attached again on each show.
        if (this.context instanceof Activity && AndTools.isActivityValid((Activity)this.context)) {
            if (this.lifeCycle == null) {
                this.lifeCycle = new DDDismissRequestContextLifeCycle();
            }
            this.lifeCycle.attach((Activity) this.context, this);
            return super.show(transaction, tag);
        } else {
            return super.show(transaction, tag);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        this.dialog = dialog;

        // createContentView runs only while no view is held; after that the stored view is reused.
        View contentView = this.contentView;
        if (contentView == null) {
            contentView = createContentView(context, dialog);
            this.contentView = contentView;
        }
        dialog.setContentView(contentView);
        // setContentView places the view inside the sheet container, so its parent is the view
        // that carries the behavior. This lookup must come after setContentView.
        this.behavior = BottomSheetBehavior.from((View)this.contentView.getParent());
        this.behavior.setHideable(true);
        ((View)this.contentView.getParent()).setBackgroundColor(0);
        // Posted so the height is read after layout. The peek height equals the full content
        // height, so a collapsed sheet still shows all of it.
        this.contentView.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(BaseBottomSheetFragment.this.contentView.getHeight());
            }
        });

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Requires contentView to have a parent, which holds once onCreateDialog has run.
        super.onDestroy();
        ((ViewGroup) this.contentView.getParent()).removeView(contentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void dismiss() {
        if (this.lifeCycle != null) {
            this.lifeCycle.release();
        }
        // When the gray switch is on, dismissAllowingStateLoss is used; it does not throw after
        // state has been saved.
        if (BaseGrayUtil.isDismissDialogIllegalStateFixEnabled()) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    @Override
    public void dismissDirect() {
        // Goes through dismiss, so the lifecycle release and the gray switch apply here as well.
        this.dismiss();
    }
}
