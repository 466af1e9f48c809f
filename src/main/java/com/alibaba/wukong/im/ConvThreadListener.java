/*
 * Callback base for conversation-thread events. Every method is an empty default, so a subclass
 * overrides only the events it handles. Removals are reported either as thread objects or as id
 * strings.
 */
package com.alibaba.wukong.im;

import java.util.List;

public abstract class ConvThreadListener {
    public void onThreadIdRemoved(String str) {
    }

    public void onThreadIdsRemoved(List<String> list) {
    }

    public void onThreadsAdded(List<ConvThreadObject> list) {
    }

    public void onThreadsChanged(List<ConvThreadObject> list, boolean flag) {
    }

    public void onThreadsRemoved(List<ConvThreadObject> list) {
    }

    public void onThreadsUpdated(List<ConvThreadObject> list) {
    }
}
