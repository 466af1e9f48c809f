/*
 * Holds the views of one selectable mode row and styles them by comparing the row's item type with
 * the selected type. A caller gets a row from createView and passes it to bindView, which caches
 * the child views. It then calls bind, which sets the spacer and divider visibility, the title
 * text and color, the check icon, and a click handler that reports the item type to the listener.
 * bind reads the cached views, so bindView must run first.
 */
package com.alibaba.android.dingtalkbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.FileResourceErrorConverter;

/**
 * 模式选项的视图持有者
 * 
 */
public class BaseModeHolder {
    public View itemView;
    public View topLine;
    public TextView titleText;
    public ImageView toggleIcon;
    public View bottomView;
    public Context context;
    /**
     * Receives onItemClick with the row's item type; while null, clicks on an enabled row do
     * nothing.
     */
    public FileResourceErrorConverter listener;

    public BaseModeHolder(Context context, FileResourceErrorConverter listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 创建视图
     *
     * @return
     */
    public View createView() {
        if (context == null) {
            return null;
        }
        // Inflating with a null parent returns the row root unattached, so the caller must add it
        // to a list or container.
        return LayoutInflater.from(context).inflate(R.layout.item_base_mode, null);
    }

    /**
     * 绑定视图
     *
     * @param view
     */
    public void bindView(View view) {
        if (view == null) {
            return;
        }

        // Keeps the row root so bind can change its click state; bind does nothing while this is
        // null.
        this.itemView = view;
        this.topLine = view.findViewById(R.id.view_top_line);
        this.titleText = (TextView) view.findViewById(R.id.tv_base_mode);
        this.toggleIcon = (ImageView) view.findViewById(R.id.iv_base_mode_toggle);
        this.bottomView = view.findViewById(R.id.view_bottom);
    }

    /**
     * 绑定选项数据
     *
     * @param itemType        选项类型
     * @param title           选项文本资源
     * @param currentItemType 当前选中的选项类型
     */
    public void bind(final int itemType, Integer title, int currentItemType, boolean hasBottom, boolean isEnable) {
        // Returns before any view changes. Past it, hasBottom true with itemType 0 shows the
        // bottom spacer and hides the top line, itemType 1 hides both, and any other type shows
        // the top line with the spacer hidden.
        if (this.context == null || itemView == null || title == null) {
            return;
        }

        // 底部占位view
        bottomView.setVisibility((hasBottom && itemType == 0) ? View.VISIBLE : View.GONE);
        // 顶部分割线
        topLine.setVisibility(itemType == 0 || (hasBottom && itemType == 1) ? View.GONE : View.VISIBLE);

        // Only an enabled row that is not the selected one is clickable. For example, with
        // currentItemType 2, row 0 reports 0 when clicked, while row 2 and every disabled row are
        // made inert and lose any earlier click listener.
        if (itemType != currentItemType && isEnable) {
            itemView.setClickable(true);
            itemView.setEnabled(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(itemType);
                    }
                }
            });
        } else {
            itemView.setClickable(false);
            itemView.setEnabled(false);
            itemView.setOnClickListener(null);
        }

        titleText.setText(title);
        // The selected row uses the theme text color, other enabled rows black, and disabled rows
        // gray.
        titleText.setTextColor(itemType == currentItemType ? context.getResources().getColor(
                R.color.ui_common_theme_text_color) : (isEnable ? context.getResources().getColor(
                R.color.text_color_black)
                : context.getResources().getColor(R.color.text_color_gray)));
        toggleIcon.setVisibility(itemType == currentItemType ? View.VISIBLE : View.GONE);

    }
}
