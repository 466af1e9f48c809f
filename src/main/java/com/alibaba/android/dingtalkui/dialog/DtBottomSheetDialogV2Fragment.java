/*
 * Shows a list of action-sheet items in a Material bottom sheet and reports which row was tapped.
 * The Builder collects items, a click listener and an expanded flag, and creates the fragment
 * through newInstance. createContentView then inflates the list and wires row taps to the
 * listener. onCreateDialog adds V1 margins and a background around the sheet container.
 * onCreateView registers a show listener that sets the peek height and, unless expanded, caps the
 * content height once the views are attached. updateItems only has an effect after
 * createContentView has built the adapter.
 */
package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheetItemAdapter;
import unnamed.AppSessionManager;
import unnamed.ChangeListener3;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Transport;

public class DtBottomSheetDialogV2Fragment extends DtBottomDialogFragment {
    /**
     * Returned by Builder.getTag, so it is the tag under which the fragment is added.
     */
    public static final String TYPE_NAME = "BottomSheet";

    /**
     * A private copy filled by newInstance, never null there, and passed to the adapter in
     * createContentView.
     */
    public List<DtActionSheetItemBuilder> items;
    public ActionSheetItemAdapter adapter;
    public DialogInterface.OnClickListener clickListener;
    /**
     * When false, the list height is capped twice: in a post after layout in createContentView,
     * and again on show through applyMaxHeight. When true, both caps are skipped.
     */
    public boolean expanded = false;
    /**
     * Multiplier on the screen height in pixels; at 1.0 the usable height is the full
     * heightPixels, e.g. 2000 px stays 2000 px.
     */
    public static final float HEIGHT_RATIO = 1.0f;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Copies the items into a new list, so later changes to the caller's list do not reach the
     * sheet; null items give an empty list. The cancel and dismiss listeners are stored in fields
     * used by the parent class and by onCancel below.
     */
    public static DtBottomSheetDialogV2Fragment newInstance(
            List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener clickListener, boolean cancelable,
            DialogInterface.OnCancelListener listener, DialogInterface.OnDismissListener dismissListener) {
        DtBottomSheetDialogV2Fragment fragment = new DtBottomSheetDialogV2Fragment();
        fragment.setCancelable(cancelable);
        fragment.cancelListener = listener;
        fragment.dismissListener = dismissListener;
        fragment.items = new ArrayList<>();
        fragment.clickListener = clickListener;
        if (items != null){
            fragment.items.addAll(items);
        }
        return fragment;
    }

    // 限制该view的高度
    private void limitHeight(View contentView){
        if (contentView == null){
            return;
        }
        // Measuring with UNSPECIFIED in both directions gives the view's natural height with no
        // parent limit, which is then compared with the screen height.
        int testSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentView.measure(testSpec, testSpec);
        int measuredHeight = contentView.getMeasuredHeight();
        //屏幕的最大可用高度
        int availableHeight = (int) (getResources().getDisplayMetrics().heightPixels * HEIGHT_RATIO);
        // 限制contentView最多高度是availableHeight
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // For example, content 2600 px tall on a 2000 px screen is set to 2000 px; content 900 px
        // tall keeps 900 px.
        params.height = Math.min(availableHeight, measuredHeight);
        contentView.setLayoutParams(params);
    }

    // 设置peek高度
    private void setPeekHeight(View contentView){
        if (contentView == null){
            return;
        }
        //屏幕的最大可用高度
        int availableHeight = (int) (getResources().getDisplayMetrics().heightPixels * HEIGHT_RATIO);
        // BottomSheetBehavior.from throws if the view's layout params carry no
        // BottomSheetBehavior, which is why the show listener wraps this call in a try block.
        BottomSheetBehavior bsb = BottomSheetBehavior.from(contentView);
        // The peek equals the whole screen height, so the sheet opens showing as much content as
        // fits instead of a partial strip.
        bsb.setPeekHeight(availableHeight);
    }

    /**
     * The list's height budget is the screen height minus one divider, one item height and, under
     * V1, another 8 dp. For example, with a 2000 px screen, a 20 px divider, a 150 px item and 8
     * dp = 24 px, the budget is 1806 px. The budget is only used when expanded is false.
     */
    @Override
    @NonNull
    public View createContentView(Context context,final Dialog dialog) {
        //屏幕的最大可用高度
        float availableHeight = getResources().getDisplayMetrics().heightPixels * HEIGHT_RATIO
                - getResources().getDimension(R.dimen._ui_private_bottom_sheet_divider_height)
                - getResources().getDimension(R.dimen._ui_private_bottom_sheet_item_height)
                - (AppSessionManager.getInstance().isBottomSheetV1Enabled() ? AndUtils.dp2px(context, 8.0f) : 0) ;
        View view;
        // The same session flag decides both the extra 8 dp above and the layout inflated here, so
        // the two stay in step.
        if (AppSessionManager.getInstance().isBottomSheetV1Enabled()) {
            view = LayoutInflater.from(context).inflate(R.layout._ui_private_action_sheet_content_layout_v1, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout._ui_private_action_sheet_content_layout, null);
        }
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        if (!expanded) {
            // 如果不是expanded，需要动态修改recyclerview的高度
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The list keeps its laid-out height unless that is larger than the budget.
                    // For example, 2500 px becomes 1806 px, while 900 px stays 900 px.
                    float calculateHeight = Math.min(recyclerView.getHeight(), availableHeight);
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    if (layoutParams != null){
                        layoutParams.height = (int) calculateHeight;
                        recyclerView.setLayoutParams(layoutParams);
                    }
                }
            });
        }
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = createAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both callbacks do the same thing: they pass the tapped row's adapter position to
        // clickListener as the "which" argument, then dismiss the sheet. A null listener still
        // dismisses.
        adapter.setListener(new ChangeListener3<DtActionSheetItemBuilder>() {
            @Override
            public void onUpdate(Transport.Message2 holder, DtActionSheetItemBuilder data) {
                if (DtBottomSheetDialogV2Fragment.this.clickListener != null){
                    DtBottomSheetDialogV2Fragment.this.clickListener.onClick(dialog, holder.getAdapterPosition());
                }
                DtBottomSheetDialogV2Fragment.this.dismiss();
            }

            @Override
            public void onAdd(Transport.Message2 holder, DtActionSheetItemBuilder data) {
                if (DtBottomSheetDialogV2Fragment.this.clickListener != null){
                    DtBottomSheetDialogV2Fragment.this.clickListener.onClick(dialog, holder.getAdapterPosition());
                }
                DtBottomSheetDialogV2Fragment.this.dismiss();
            }
        });

        //点击BottomSheet底部弹层，消失掉这个弹层
        View v_bottom = view.findViewById(R.id.v_bottom);
        // The v_bottom view inside the content layout acts as a tap-to-close area that dismisses
        // the sheet without calling clickListener.
        v_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DtBottomSheetDialogV2Fragment.this.dismiss();
            }
        });

        return view;
    }

    /**
     * An override point; subclasses can return their own ActionSheetItemAdapter. createContentView
     * stores the result in adapter.
     */
    public ActionSheetItemAdapter createAdapter(List<DtActionSheetItemBuilder> data) {
        return new ActionSheetItemAdapter(data);
    }

    /**
     * Does nothing until createContentView has created the adapter. The new list goes to the
     * adapter, not into the items field.
     */
    public void updateItems(final List<DtActionSheetItemBuilder> items) {
        if (adapter != null) {
            adapter.updateItems(items);
        }
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs after the framework cancel handling, so the listener sees the dialog already
        // cancelling.
        if (cancelListener != null){
            cancelListener.onCancel(dialog);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // contentView must already be set when the super call returns, because its parent, the
        // sheet container, is styled here. Under V1 the container gets dp12 side margins, applied
        // only when the view three levels up exists, and its background is replaced with the V2
        // top drawable.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //针对Material Design Library，通过拿到contentView来设置一些效果
        View parent = (View) contentView.getParent();
        if (parent != null && AppSessionManager.getInstance().isBottomSheetV1Enabled()) {
            View parentsParent = (View) parent.getParent().getParent();
            if (parentsParent != null){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
                if (layoutParams != null) {
                    int dp12 = getResources().getDimensionPixelSize(R.dimen.dp12);
                    layoutParams.setMargins(dp12, 0, dp12, 0);
                    parent.setLayoutParams(layoutParams);
                }
            }
            Drawable drawable_r30 = contentView.getContext().getDrawable(R.drawable._ui_private_bg_bottom_sheet_dialog_v2_top);
            ViewCompat.setBackground(parent, drawable_r30);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //onCreateDialog之后走这里，所以这里写peek高度和contentView高度的控制
        if (getDialog() != null){
            // setOnShowListener replaces any show listener already on the dialog. The work waits
            // for show because the container and its behavior are only attached by then. Any
            // exception is printed and the sheet shows unstyled.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        //根据我们自己的设计，对view进行处理
                        // The peek height goes on the container. The height cap goes on
                        // contentView itself.
                        applyPeek(DtBottomSheetDialogV2Fragment.this, (View) contentView.getParent());
                        //限制高度
                        if(!isExpanded(DtBottomSheetDialogV2Fragment.this)) {
                            applyMaxHeight(DtBottomSheetDialogV2Fragment.this, contentView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * These static helpers only forward to the private instance methods so the anonymous show
     * listener can call them with an explicit fragment.
     */
    public static void applyPeek(DtBottomSheetDialogV2Fragment fragment, View parent) {
        fragment.setPeekHeight(parent);
    }

    public static boolean isExpanded(DtBottomSheetDialogV2Fragment fragment) {
        return fragment.expanded;
    }

    public static void applyMaxHeight(DtBottomSheetDialogV2Fragment fragment, View parent) {
        fragment.limitHeight(parent);
    }


    /**
     * Items and the click listener live in the shared params object; only expanded is held on the
     * Builder itself. createFragment copies both into a new fragment.
     */
    public static class Builder extends BaseBuilder<DtBottomSheetDialogV2Fragment.Builder>{

        public boolean expanded = false;
        public Builder(@NonNull Context context, @NonNull FragmentManager fragmentManager) {
            params = new CommonDialogParams(context, fragmentManager);
        }

        @NonNull
        @Override
        public DialogFragment createFragment() {
            // The item listener travels through params.neutralListener, which is the field
            // setItemClickListener fills. The created fragment is also kept in this.fragment.
            DtBottomSheetDialogV2Fragment fragment = newInstance(
                    params.actionSheetItems, params.neutralListener, params.cancelable, params.onCancelListener, params.onDismissListener);
            fragment.setExpanded(expanded);
            this.fragment = fragment;
            return fragment;
        }

        @Override
        public String getTag() {
            return TYPE_NAME;
        }

        /**
         * Replaces, rather than appends to, any earlier items; null clears the list. The list is
         * created on first use.
         */
        public DtBottomSheetDialogV2Fragment.Builder setItems(List<DtActionSheetItemBuilder> items){
            if (params.actionSheetItems == null) {
                params.actionSheetItems = new ArrayList<>();
            }
            params.actionSheetItems.clear();
            if (items != null) {
                params.actionSheetItems.addAll(items);
            }
            return this;
        }

        public DtBottomSheetDialogV2Fragment.Builder setExpanded(boolean expanded){
            this.expanded = expanded;
            return this;
        }

        public DtBottomSheetDialogV2Fragment.Builder setItemClickListener(DialogInterface.OnClickListener clickListener){
            params.neutralListener = clickListener;
            return this;
        }

        public DtBottomSheetDialogV2Fragment.Builder setItemsWithListener(List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener clickListener){
            setItems(items);
            setItemClickListener(clickListener);
            return this;
        }

        /**
         * Returns the live params list, which is null if setItems was never called; changes to it
         * change what createFragment passes on.
         */
        public final List<DtActionSheetItemBuilder> getItems(){
            return params.actionSheetItems;
        }

        public final DialogInterface.OnClickListener getClickListener(){
            return params.neutralListener;
        }
    }

}
