/*
 * Translates between integer menu keys and MessageActionEventType values through one shared static
 * SparseArray that is filled once when the class loads. findEventType and resolveEventType turn a
 * key into an event type and return null for a key with no entry, while findMenuKey does the
 * reverse lookup and returns 0 when the type is absent.
 */
package com.alibaba.android.dingtalkim.base.menu;

import android.util.SparseArray;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.chat.event.MessageActionEvent.MessageActionEventType;

import android.annotation.Nullable;

public class JsChatMenuUtils {
    /**
     * Keys are not contiguous: 21, 23 and 31 to 39 have no entry. TRANSLATE is stored under both
     * 11 and 43, so two keys give the same type while the reverse lookup can return only one of
     * them.
     */
    public static final SparseArray<MessageActionEventType> menuEventTypes = new SparseArray();

    static {
        menuEventTypes.put(1, MessageActionEventType.COPY);
        menuEventTypes.put(2, MessageActionEventType.DELETE);
        menuEventTypes.put(3, MessageActionEventType.FORWARD);
        menuEventTypes.put(4, MessageActionEventType.RESEND);
        menuEventTypes.put(5, MessageActionEventType.DING);
        menuEventTypes.put(6, MessageActionEventType.MORE);
        menuEventTypes.put(7, MessageActionEventType.SAVE_SPACE);
        menuEventTypes.put(8, MessageActionEventType.RECALL);
        menuEventTypes.put(9, MessageActionEventType.FAVORITE);
        menuEventTypes.put(10, MessageActionEventType.FAVORITE_EMOTION);
        menuEventTypes.put(11, MessageActionEventType.TRANSLATE);
        menuEventTypes.put(12, MessageActionEventType.VOICE_TRANSLATE_SHOW);
        menuEventTypes.put(13, MessageActionEventType.VOICE_TRANSLATE_HIDE);
        menuEventTypes.put(14, MessageActionEventType.DING_PEG);
        menuEventTypes.put(15, MessageActionEventType.SPACE_LINK_SHARE);
        menuEventTypes.put(16, MessageActionEventType.SHIELD);
        menuEventTypes.put(17, MessageActionEventType.REPLY);
        menuEventTypes.put(18, MessageActionEventType.CREATE_REMIND);
        menuEventTypes.put(19, MessageActionEventType.UPDATE_REMIND);
        menuEventTypes.put(20, MessageActionEventType.PRINT);
        menuEventTypes.put(22, MessageActionEventType.COPY_LINK);
        menuEventTypes.put(24, MessageActionEventType.EDIT_PIC);
        menuEventTypes.put(25, MessageActionEventType.SET_THEME);
        menuEventTypes.put(26, MessageActionEventType.FORWARD_SPACE);
        menuEventTypes.put(27, MessageActionEventType.COMBO_BATCH_FORWARD);
        menuEventTypes.put(28, MessageActionEventType.COMBO_MERGE_FORWARD);
        menuEventTypes.put(29, MessageActionEventType.COMBO_TASK);
        menuEventTypes.put(30, MessageActionEventType.COMBO_MAIL);
        menuEventTypes.put(40, MessageActionEventType.COMBO_FAVORITE);
        menuEventTypes.put(41, MessageActionEventType.COMBO_DINGDRIVE);
        menuEventTypes.put(42, MessageActionEventType.COMBO_DELETE);
        menuEventTypes.put(43, MessageActionEventType.TRANSLATE);
        menuEventTypes.put(44, MessageActionEventType.SINGLE_TASK);
        menuEventTypes.put(45, MessageActionEventType.SINGLE_INVITATION);
    }

    /**
     * The returned value is exactly findEventType(menuKey). For example, 3 gives FORWARD and 21
     * gives null.
     */
    @Nullable
    public static MessageActionEventType resolveEventType(int menuKey) {
        IMInterface.getInstance();
        return findEventType(menuKey);
    }

    public static MessageActionEventType findEventType(int menuKey) {
        return menuEventTypes.get(menuKey);
    }

    /**
     * SparseArray keeps its keys sorted, and indexOfValue scans from the lowest key and compares
     * by identity, so TRANSLATE yields 11 and never 43. A type with no entry gives a negative
     * index, and the method then returns 0, which no entry uses as a key.
     */
    public static int findMenuKey(MessageActionEventType eventType) {
        int index = menuEventTypes.indexOfValue(eventType);
        if (index < 0 || index >= menuEventTypes.size()) {
            return 0;
        }
        return menuEventTypes.keyAt(index);
    }
}
