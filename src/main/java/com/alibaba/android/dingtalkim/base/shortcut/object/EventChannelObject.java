package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.io.Serializable;

/**
 * The message ShortcutModule.sendEventChannel sends under an event name. No implementation or
 * caller in the tree reads a member of it.
 */
public class EventChannelObject implements Serializable {
}
