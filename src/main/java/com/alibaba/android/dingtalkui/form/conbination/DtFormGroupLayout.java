/*
 * Vertical list of form rows with dividers between them, an optional header kept first and an
 * optional footer kept last. A hierarchy-change listener calls reorderHeaderFooter after every
 * child add or remove. The reordering flag stops the removeView and addView calls inside it from
 * re-entering. The header and footer setters record the view, give it default margins and insert
 * it at the matching end.
 */
package com.alibaba.android.dingtalkui.form.conbination;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.android.dingtalkui.R;

import android.annotation.Nullable;

/**
 * 支持headerView和footerView
 */
public class DtFormGroupLayout extends AbstractFormGroup{
    /**
     * headerView的引用
     * 层级树每次变化时都据此判断要不要调整header/footer的顺序
     */
    public View headerView;
    /**
     * footerView的引用
     */
    public View footerView;
    /**
     * 正在调整header/footer顺序时为true
     */
    private boolean reordering;


    public DtFormGroupLayout(Context context) {
        super(context);
        initView();
    }

    public DtFormGroupLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DtFormGroupLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        //默认的样式：底部间距
        setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp16));

        setOrientation(LinearLayoutCompat.VERTICAL);
        //设置分割线
        setDividerDrawable(getResources().getDrawable(R.drawable.ui_common_util_divider));
        // SHOW_DIVIDER_MIDDLE draws the divider only between children, never above the first child
        // or below the last.
        setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
        //设置监听器，只要层级树发生变化，这里就重新排列headerView和footerView
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                relayoutHeaderFooter(DtFormGroupLayout.this);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                relayoutHeaderFooter(DtFormGroupLayout.this);
            }
        });

    }

    /**
     * 重新排列
     */
    public static void relayoutHeaderFooter(DtFormGroupLayout target) {
        target.reorderHeaderFooter();
    }

    /**
     * 这个方法，是调整headerView和footerView顺序的，
     */
    public final void reorderHeaderFooter() {
        // Guards against recursion: removeView and addView below fire the hierarchy listener,
        // which calls back here while reordering is true.
        if (reordering) {
            return;
        }
        reordering = true;
        View header = headerView;
        View footer = footerView;
        // Example: children [A, H, B] with header H at index 1 become [H, A, B]. A header already
        // at index 0 is left where it is.
        if (header != null && indexOfChild(header) != 0) {
            removeView(header);
            addView(header, 0);
        }

        // Example: addView(C) on [H, F] gives [H, F, C]. The listener sees F at index 1 of 3,
        // removes it and appends it, giving [H, C, F].
        if (footer != null && indexOfChild(footer) != getChildCount() - 1) {
            removeView(footer);
            addView(footer, getChildCount());
        }
        reordering = false;

    }

    /**
     * 拥有默认样式的LayoutParams
     */
    public final View applyDefaultLayoutParams(View view) {
        // Builds new WRAP_CONTENT params with weight 0, 16dp side margins and 8dp top and bottom
        // margins. These replace any params the view already had.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
        final int margin16 = getResources().getDimensionPixelOffset(R.dimen.dp16);
        final int margin8 = getResources().getDimensionPixelOffset(R.dimen.dp8);
        params.leftMargin = margin16;
        params.rightMargin = margin16;
        params.topMargin = margin8;
        params.bottomMargin = margin8;
        view.setLayoutParams(params);
        return view;

    }

    /**
     * 添加footer
     */
    public void addFooterView(View view, LayoutParams params) {
        // Unlike setFooterView, this keeps the caller's params and applies no default margins.
        this.footerView = view;
        addView(view, getChildCount(), params);
    }

    /**
     * 添加header
     */
    public void addHeaderView(View view, LayoutParams params) {
        this.headerView = view;
        // addView then sets the passed params on the view in place of these defaults.
        applyDefaultLayoutParams(view);
        addView(view, 0, params);
    }

    /**
     * 设置分割线
     */
    public void setDivider(Drawable drawable) {
        setDividerDrawable(drawable);
    }

    /**
     * 设置footer
     */
    public void setFooterView(View view) {
        footerView = view;
        applyDefaultLayoutParams(view);
        addView(footerView, getChildCount());
    }

    /**
     * 设置header头部
     */
    public void setHeaderView(View view) {
        headerView = view;
        applyDefaultLayoutParams(view);
        addView(headerView, 0);
    }
}
