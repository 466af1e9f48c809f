/*
 * Lists the two item styles for action popups: default and compact.
 */
package com.obtaren.qwnote.ui.popup;

public enum QNActionPopupItemStyle {
    DEFAULT,
    COMPACT
}
