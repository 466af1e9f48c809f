/*
 * Two conversation selection data kinds; the constructor discards its label.
 */
package com.alibaba.android.dingtalkim;

public enum SelectConversationDataType {
    DEFAULT("default"),
    SEARCH("search");

    SelectConversationDataType(String unused) {
    }
}
