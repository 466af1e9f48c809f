/*
 * Immutable value pairing a ChatItem with an int index, with data-class style copy, component,
 * equals, hashCode and toString methods. A negative index is not rejected: the constructor stores
 * it as given and logs a warning to the "chat_timeline" channel, with the index attached as an
 * attribute. Because copy builds through the constructor, a copy carrying a negative index logs
 * the warning again.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.chat.model.ChatItem;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ChatItemPlacement2 {
    @NonNull
    public final ChatItem item;
    public final int index;

    public ChatItemPlacement2(@NonNull ChatItem item2, int i) {
        this.item = item2;
        this.index = i;
        // Only the warning depends on the sign. The stored index is the same either way.
        if (i < 0) {
            Log.INSTANCE.warn("chat item placement index was negative", "chat_timeline", LogAttributesKt.toLogAttributes(new Pair[]{new Pair<>("index", Integer.valueOf(i))}));
        }
    }

    @NonNull
    public final ChatItem getItem() {
        return this.item;
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * Bit 1 of the mask keeps the current item and bit 2 keeps the current index; a cleared bit
     * means the argument is used. With mask 3, both values are kept and the result equals the
     * original.
     */
    public static ChatItemPlacement2 copy$default(ChatItemPlacement2 chatItemPlacement2, ChatItem chatItem, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            chatItem = chatItemPlacement2.getItem();
        }
        if ((i2 & 2) != 0) {
            i = chatItemPlacement2.getIndex();
        }
        return chatItemPlacement2.copy(chatItem, i);
    }

    @NonNull
    public final ChatItem component1() {
        return getItem();
    }

    public final int component2() {
        return getIndex();
    }

    @NonNull
    public final ChatItemPlacement2 copy(@NonNull ChatItem chatItem, int i) {
        return new ChatItemPlacement2(chatItem, i);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatItemPlacement2)) {
            return false;
        }
        ChatItemPlacement2 chatItemPlacement2 = (ChatItemPlacement2) obj;
        // Two placements are equal only when both the item and the index match, and hashCode
        // combines exactly these two values.
        return Intrinsics.areEqual(getItem(), chatItemPlacement2.getItem()) && getIndex() == chatItemPlacement2.getIndex();
    }

    @Override
    public int hashCode() {
        return (getItem().hashCode() * 31) + Integer.hashCode(getIndex());
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatItemPlacement(item=" + getItem() + ", index=" + getIndex() + ")";
    }
}
