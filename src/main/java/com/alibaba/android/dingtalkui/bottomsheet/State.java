package com.alibaba.android.dingtalkui.bottomsheet;

/** Where a bottom sheet stands (BottomSheetController.getState): not yet shown, closed, at its normal height, or at its maximum height. */
public enum State {
    UNKNOWN,
    CLOSE,
    NORMAL,
    MAX
}
