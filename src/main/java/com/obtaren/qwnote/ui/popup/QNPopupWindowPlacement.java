/*
 * Lists the five placement choices for a popup window.
 */
package com.obtaren.qwnote.ui.popup;

public enum QNPopupWindowPlacement {
    ALIGN_TOP_END,
    ABOVE_END,
    ABOVE_END_OUTSIDE,
    BELOW_END,
    BELOW_CENTER
}
