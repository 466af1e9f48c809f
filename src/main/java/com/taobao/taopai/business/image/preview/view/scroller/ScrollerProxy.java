package com.taobao.taopai.business.image.preview.view.scroller;

/**
 * The fling scroller a zoomable preview drives, over whichever platform scroller the device has
 * (GingerScroller wraps OverScroller).
 */
public abstract class ScrollerProxy {

    public abstract boolean computeScrollOffset();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                               int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean isFinished();
}
