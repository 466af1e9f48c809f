/*
 * A notice bar view that inflates its own layout, holding an icon-font icon, a line of text and a
 * close button, and lets callers style it and attach click handlers. Every constructor runs init,
 * which inflates the layout into this view, looks up the three children by ID and then sets the
 * foreground drawables. The close button's foreground therefore depends on bindViews having run
 * first. setStyle turns a NoticeStyle's resource IDs into colors and a string and shows or hides
 * the close button.
 */
package com.alibaba.android.dingtalkui.bar.notice;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractFrameLayout;

import unnamed.NoticeBarView;
import unnamed.NoticeStyle;

public class DtNoticeBar extends AbstractFrameLayout implements NoticeBarView {

    public static final String TAG = "DtNoticeBar";

    // UI
    public DtIconFontTextView iconView;
    public TextView contentView;
    public FrameLayout closeView;

    public DtNoticeBar(Context context) {
        super(context);
        init();
    }

    public DtNoticeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DtNoticeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        this.inflateLayout();
        this.bindViews();

        this.setForeground(this.getResources().getDrawable(R.drawable._ui_private_notice_bar_fg));
        this.closeView.setForeground(this.getResources().getDrawable(R.drawable._ui_private_close_btn_fg));
    }

    /**
     * Layout inflated into this bar. It must contain if_icon, tv_content and fl_close; otherwise
     * bindViews leaves those fields null and init fails when it sets the close button's
     * foreground.
     */
    @LayoutRes
    public int getLayoutId() {
        return R.layout._ui_private_notice_bar_layout;
    }

    public void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        // Passing attachToRoot as true adds the inflated children directly under this FrameLayout,
        // which is why the later findViewById calls on this view find them.
        inflater.inflate(this.getLayoutId(), this, true);
    }

    private void bindViews() {
        this.iconView = (DtIconFontTextView) this.findViewById(R.id.if_icon);
        this.contentView = (TextView) this.findViewById(R.id.tv_content);
        this.closeView = (FrameLayout) this.findViewById(R.id.fl_close);
    }

    @Override
    public void setBarOnClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored rather than clearing an existing one, so this method cannot
        // remove a click listener.
        if (onClickListener != null) {
            this.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setCloseButtonOnClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            this.closeView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setStyle(NoticeStyle style) {
        Resources res = this.getResources();

        this.setBackgroundColor(res.getColor(style.backgroundColor()));
        this.iconView.setText(res.getString(style.getIconResId()));
        this.iconView.setTextColor(res.getColor(style.iconColor()));
        this.contentView.setTextColor(res.getColor(style.contentColor()));
        if (style.isCloseVisible()) { // 如果具备关闭 style,则恢复默认的可用状态和显示状态
            this.closeView.setEnabled(true);
            this.closeView.setVisibility(View.VISIBLE);
        } else { // 如果不具备关闭 style,则禁止点击和隐藏显示
            this.closeView.setEnabled(false);
            this.closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setText(String content) {
        this.contentView.setText(content);
    }
}
