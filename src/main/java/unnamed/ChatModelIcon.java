/*
 * A two-field value for a model's icon, compared and hashed on both fields. The constructor
 * accepts any combination, including both fields null.
 */
package unnamed;

import com.alibaba.dalrinia.core.ChatModelGlyph;

/**
 * The icon of a chat model: a remote image handle or a built-in glyph.
 */
public final class ChatModelIcon {

    public final ChatModelRemoteIcon handle;
    public final ChatModelGlyph glyph;

    /**
     * Stores both references as given, without copying.
     */
    public ChatModelIcon(ChatModelRemoteIcon handle, ChatModelGlyph glyph) {
        this.handle = handle;
        this.glyph = glyph;
    }

    public ChatModelRemoteIcon getHandle() {
        return handle;
    }

    public ChatModelGlyph getGlyph() {
        return glyph;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatModelIcon)) {
            return false;
        }
        ChatModelIcon that = (ChatModelIcon) other;
        return Equality.areEqual(handle, that.handle)
                && Equality.areEqual(glyph, that.glyph);
    }

    @Override
    public int hashCode() {
        // Computes result * 31 + fieldHash starting from 0, with a null field adding 0. With both
        // fields null the hash is 0; with only handle null it equals the glyph's own hash.
        int result = 0;
        result = result * 31 + (handle == null ? 0 : handle.hashCode());
        result = result * 31 + (glyph == null ? 0 : glyph.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ChatModelIcon(handle=" + handle + ", glyph=" + glyph + ")";
    }
}
