package com.alibaba.android.dingtalkbase.uidic.cell;

/**
 * What a cell shows: its left image (a resource or a url), title, subtitle and tips, and its
 * checked and enabled states. The cells read it in setModel; CellItem is the plain one they start
 * with.
 */
public interface CellModel {
    int getLeftImageRes();

    void setLeftImageRes(int leftImageRes);

    String getLeftImageUrl();

    String getTitle();

    void setTitle(String title);

    String getSubTitle();

    void setSubTitle(String subTitle);

    String getTips();

    void setTips(String tips);

    boolean isSelected();

    void setSelected(boolean selected);

    void setEnabled(boolean enabled);
}
