package com.alibaba.android.dingtalkbase.uidic.cell;

/** The cell model a cell holds until it is given another: each value as it was last set. */
public class CellItem implements CellModel {
    public int leftImageRes;
    public String leftImageUrl;
    public String title;
    public String subTitle;
    public String tips;
    public boolean selected;
    public boolean enabled = true;

    @Override
    public int getLeftImageRes() {
        return leftImageRes;
    }

    @Override
    public void setLeftImageRes(int leftImageRes) {
        this.leftImageRes = leftImageRes;
    }

    @Override
    public String getLeftImageUrl() {
        return leftImageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public String getTips() {
        return tips;
    }

    @Override
    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
