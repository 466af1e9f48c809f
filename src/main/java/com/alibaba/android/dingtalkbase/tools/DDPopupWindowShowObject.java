/*
 * Wraps one queued popup: a ShowDelegate builds the DDPopupWindow and shows it, and the SHOW_TYPE
 * priority decides whether it may appear after a popup already on screen. The expected order is
 * canShowAfter, then createWindow, then dispatch. dispatch does nothing until createWindow has
 * stored a window and a delegate is set.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;

public class DDPopupWindowShowObject {
    public DDPopupWindow popupWindow;
    public Object data;
    public SHOW_TYPE showType = SHOW_TYPE.UNKNOWN;
    public String tag;
    public ShowDelegate delegate;

    public void dispatch() {
        if (popupWindow != null && delegate != null) {
            delegate.show(popupWindow);
        }
    }

    public Object getData() {
        return data;
    }

    public SHOW_TYPE getShowType() {
        return showType;
    }

    public String getTag() {
        return tag;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDelegate(ShowDelegate delegate) {
        this.delegate = delegate;
    }

    public void setShowType(SHOW_TYPE type) {
        showType = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The base object and ShowDelegate both accept every activity; subclasses can override this.
     */
    public boolean canShow(Activity activity) {
        return true;
    }

    /**
     * Refused only when the previous popup is still showing and this type's priority is strictly
     * lower, e.g. COMMON (1) after LIGHT_APP_DAKA (2). Equal priorities pass. Otherwise the answer
     * depends only on whether a delegate is set.
     */
    public boolean canShowAfter(DDPopupWindowShowObject preWindowObject) {
        if (preWindowObject != null && preWindowObject.popupWindow != null && preWindowObject.popupWindow.isShowing()
                && preWindowObject.getShowType() != null && showType != null && showType.getPriority() < preWindowObject.getShowType().getPriority()) {
            return false;
        }
        return delegate != null;
    }

    /**
     * Without a delegate, the previously stored window is returned unchanged, and it may be null.
     */
    public DDPopupWindow createWindow(Activity activity, DDPopupWindow preWindow) {
        if (delegate != null) {
            popupWindow = delegate.createWindow(activity, preWindow);
        }
        return popupWindow;
    }

    /**
     * The higher number wins in canShowAfter. Most notification types share priority 1, and
     * UNKNOWN, the default type, has 0.
     */
    public enum SHOW_TYPE {
        USER_TASK_ARRIVED(1),
        DING_ARRIVED(1),
        DING_TASK_REMIND(1),
        DING_MEETING_REMIND(1),
        DING_INVITATION_MODIFY(1),
        DING_INVITATION_CANCEL(1),
        DING_GENERAL_REMIND(1),
        DING_TASK_MODIFY(1),
        CALENDAR_ALERT(1),
        LIGHT_APP_DAKA(2),
        LIGHT_APP_CHECKIN(3),
        COMMON(1),
        UNKNOWN(0);
        private int mPriority;

        SHOW_TYPE(int priority) {
            mPriority = priority;
        }

        public int getPriority() {
            return mPriority;
        }
    }

    public abstract static class ShowDelegate {
        public abstract void show(DDPopupWindow popupWindow);

        public abstract DDPopupWindow createWindow(Activity activity, DDPopupWindow preWindow);

        public boolean canShow(Activity activity) {
            return true;
        }

        public abstract boolean shouldPreempt(DDPopupWindowShowObject preObject);
    }
}
