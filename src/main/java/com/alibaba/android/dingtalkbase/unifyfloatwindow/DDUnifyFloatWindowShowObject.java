/*
 * Holds what one unified float window needs while shown: its views, window layout params, display
 * geometry, a level with an animation type derived from level changes, and an optional
 * ShowDelegate for show and dismiss callbacks. Callers fill it through the public fields or the
 * setters. notifyShow and notifyDismiss then forward to the delegate when one is set, and do
 * nothing otherwise. Change the level through updateLevel, because that is where animatorType is
 * recomputed; assigning the public level field directly skips that step.
 */
package com.alibaba.android.dingtalkbase.unifyfloatwindow;

import android.view.View;
import android.view.WindowManager;

public class DDUnifyFloatWindowShowObject {

    public enum SHOW_TYPE {
        COMMON,
        CALENDAR,
        DING,
        TASK,
        CHECK_IN
    }

    public View rootView;
    public View floatingView;
    public WindowManager.LayoutParams layoutParams;
    public ShowDelegate delegate;

    /**
     * COMMON until setShowType changes it; UnifyFloatWindowMonitorUtil reports under this type's
     * name and skips objects whose type is null.
     */
    public SHOW_TYPE showType = SHOW_TYPE.COMMON;
    public String tag;
    /**
     * Stays -1 until setTimestamp is called; toString does not print it.
     */
    public long timestamp = -1;
    public int originHeight;
    public int windowYPosition;
    public float startY;
    public float firstLevelHeight;
    /**
     * Starts at UNKNOWON, which updateLevel treats specially when the first move is to LARGE.
     */
    public UnifyFloatWindowLevel level = UnifyFloatWindowLevel.UNKNOWON;
    /**
     * -1 until updateLevel picks a value from 0 to 3 or setAnimatorType sets one.
     */
    public int animatorType = -1;
    public Object extra;

    public DDUnifyFloatWindowShowObject() {
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * Always true here; the delegate's own isShowable is not consulted.
     */
    public boolean isShowable() {
        return true;
    }

    /**
     * Returns true only when the other window is null or has no show type and this object has a
     * delegate. Any other window that has a type gives false, and the delegate's canReplace is not
     * called.
     */
    public boolean canReplaceWith(DDUnifyFloatWindowShowObject anotherFloatWindow) {
        if (anotherFloatWindow == null || anotherFloatWindow.getShowType() == null) {
            return delegate != null;
        } else {
            return false;
        }
    }

    public void notifyDismiss() {
        if (delegate != null) {
            delegate.onDismiss();
        }
    }

    public void notifyShow() {
        if (delegate != null) {
            delegate.onShow();
        }
    }


    public int getAnimatorType() {
        return animatorType;
    }

    public View getFloatingView() {
        return floatingView;
    }

    public int getWindowYPosition() {
        return windowYPosition;
    }

    public Object getExtra() {
        return extra;
    }

    public float getFirstLevelHeight() {
        return firstLevelHeight;
    }

    public UnifyFloatWindowLevel getLevel() {
        return level;
    }

    public int getOriginHeight() {
        return originHeight;
    }

    public float getStartY() {
        return startY;
    }

    public View getRootView() {
        return rootView;
    }

    public SHOW_TYPE getShowType() {
        return showType;
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setAnimatorType(int animatorType) {
        this.animatorType = animatorType;
    }

    public void setFloatingView(View floatingView) {
        this.floatingView = floatingView;
    }

    public void setWindowYPosition(int windowYPosition) {
        this.windowYPosition = windowYPosition;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setFirstLevelHeight(float firstLevelHeight) {
        this.firstLevelHeight = firstLevelHeight;
    }

    /**
     * Picks animatorType from the move. UNKNOWON to LARGE gives 2, and any other level to LARGE
     * gives 3. Otherwise a higher ordinal than the current level gives 1 and a lower one gives 0.
     * Direction depends on the declaration order of UnifyFloatWindowLevel, so reordering that enum
     * changes which animation runs.
     */
    public void updateLevel(UnifyFloatWindowLevel level) {
        // Setting the same level returns before touching animatorType, so the previous animation
        // type stays.
        if (this.level == level) return;
        if (this.level == UnifyFloatWindowLevel.UNKNOWON && level == UnifyFloatWindowLevel.LARGE) {
            animatorType = 2;
        } else if (level == UnifyFloatWindowLevel.LARGE) {
            animatorType = 3;
        } else if (this.level.ordinal() < level.ordinal()) {
            animatorType = 1;
        } else if (this.level.ordinal() > level.ordinal()) {
            animatorType = 0;
        }
        this.level = level;
    }

    @Override
    public String toString() {
        // Prints show type, tag, geometry, level and animator type; the views, delegate,
        // timestamp, start Y and extra are left out.
        final StringBuilder sb = new StringBuilder("DDUnifyFloatWindowShowObject{");
        sb.append(", mShowType=").append(showType);
        sb.append(", mTag='").append(tag).append('\'');
        sb.append(", mOriginHeight=").append(originHeight);
        sb.append(", mCurrentWindowYPosition=").append(windowYPosition);
        sb.append(", mFirstLevelHeight=").append(firstLevelHeight);
        sb.append(", mLevel=").append(level);
        sb.append(", mAnimatorType=").append(animatorType);
        sb.append('}');
        return sb.toString();
    }

    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setDelegate(ShowDelegate delegate) {
        this.delegate = delegate;
    }

    public void setShowType(SHOW_TYPE showType) {
        this.showType = showType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Implemented by each float window's owner. onShow and onDismiss are reached through
     * notifyShow and notifyDismiss. isShowable defaults to true for subclasses that don't override
     * it.
     */
    public abstract static class ShowDelegate {
        public abstract void onShow();

        public abstract boolean canReplace(DDUnifyFloatWindowShowObject anotherFloatWindowShowObject);

        public abstract void onDismiss();

        public boolean isShowable() {
            return true;
        }
    }
}
