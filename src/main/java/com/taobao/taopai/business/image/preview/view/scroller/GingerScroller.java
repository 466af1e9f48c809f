/*
 * Adapts an OverScroller to the ScrollerProxy interface. Every override forwards to the single
 * OverScroller built from the constructor's Context, so fling, stop, position and finish queries
 * all act on one scroller state.
 */
package com.taobao.taopai.business.image.preview.view.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD) public class GingerScroller extends ScrollerProxy {

    public final OverScroller mScroller;
    /**
     * When set, the next computeScrollOffset call advances the scroller one extra step before the
     * step whose result it returns, and then clears itself.
     */
    public boolean mFirstCompute = false;

    public GingerScroller(Context context) {
        mScroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // 标记置位时先额外计算一次
        if (mFirstCompute) {
            mScroller.computeScrollOffset();
            mFirstCompute = false;
        }

        return mScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                      int overX, int overY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return mScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return mScroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return mScroller.isFinished();
    }
}
