/*
 * Commands for opening, closing, toggling and locking a drawer, plus two callback types: a state
 * listener for open and close events, and ParamComputation, through which the drawer container
 * asks its builder for offsets, clamps and ratios.
 */
package com.alibaba.android.dingtalkbase.widgets.views.drawer;

import android.view.ViewGroup;

/**
 * Drawer switch controller
 */

public interface DrawerController {

    void openDrawer();

    void closeDrawer();

    void toggleDrawer();

    void setDrawerEnablePull(boolean flag);

    public interface DrawerStateListener {
        void onDrawerOpened();

        void onDrawerClosed();
    }

    /**
     * DefaultDrawerBuilder's implementation reads its own resolved sizes on each call rather than
     * copying them.
     */
    public interface ParamComputation {
        int computeInitialOffset(int finalSlideWidth, ViewGroup slideContainer);

        double computeRatio(int slideOffset, int openThreshold, ViewGroup viewGroup);

        double computeScrollRatio(int slideOffset, int openThreshold, int openHeight, boolean subjectOpen,
                                  ViewGroup viewGroup);

        int computeDragOffset(int slideOffset, int hiddenThreshold, boolean subjectOpen, ViewGroup container);

        int clampDragOffset(int slideOffset, ViewGroup container);
    }
}
