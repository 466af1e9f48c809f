/*
 * Describes one float window by its show type, tag, hosting FrameLayout and visibility, with a
 * getter and setter for each. The constructor takes all four values and checks none, so a null
 * type, tag or container is stored as given.
 */
package com.alibaba.android.dingtalkbase.unifyfloatwindow;

import android.widget.FrameLayout;

public class FloatWindowInfo {

    public DDUnifyFloatWindowShowObject.SHOW_TYPE showType;
    public String tag;
    public FrameLayout container;
    /**
     * Only a flag; setVisible changes it without showing or hiding the container.
     */
    public boolean visible;

    public FloatWindowInfo(DDUnifyFloatWindowShowObject.SHOW_TYPE showType, String tag, FrameLayout container, boolean visible) {
        super();
        this.showType = showType;
        this.tag = tag;
        this.container = container;
        this.visible = visible;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public DDUnifyFloatWindowShowObject.SHOW_TYPE getShowType() {
        return showType;
    }

    public String getTag() {
        return tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setShowType(DDUnifyFloatWindowShowObject.SHOW_TYPE showType) {
        this.showType = showType;
    }
}
