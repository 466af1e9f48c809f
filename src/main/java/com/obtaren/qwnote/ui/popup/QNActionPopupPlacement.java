/*
 * Lists the four placement choices available to an action popup.
 */
package com.obtaren.qwnote.ui.popup;

public enum QNActionPopupPlacement {
    ABOVE_END,
    ABOVE_END_OUTSIDE,
    BELOW_END,
    BELOW_CENTER
}
