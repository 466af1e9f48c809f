/*
 * An immutable value class for one directory effect, with value equality over all four fields.
 * equals and hashCode use the same fields, so equal effects hash alike and can serve as map keys
 * or set members. toString prints the fields in declaration order.
 */
package com.alibaba.dalrinia.core;

import java.util.Objects;

/**
 * One effect of a conversation directory update as the core sends it (id, label, kind, enabled),
 * in the order FfiConverterTypeConversationDirectoryEffect reads and writes it.
 */
public final class ConversationDirectoryEffect2 {
    public final long id;
    public final String label;
    public final ConversationDirectoryEffectKind kind;
    public final boolean enabled;

    public ConversationDirectoryEffect2(long id, String label, ConversationDirectoryEffectKind kind, boolean enabled) {
        this.id = id;
        this.label = label;
        this.kind = kind;
        this.enabled = enabled;
    }

    public final long getId() {
        return id;
    }

    public final String getLabel() {
        return label;
    }

    public final ConversationDirectoryEffectKind getKind() {
        return kind;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConversationDirectoryEffect2)) {
            return false;
        }
        ConversationDirectoryEffect2 that = (ConversationDirectoryEffect2) other;
        // label and kind are compared with Objects.equals, so two null labels or two null kinds
        // count as equal.
        return id == that.id
                && Objects.equals(label, that.label)
                && Objects.equals(kind, that.kind)
                && enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        // Folds the fields with a factor of 31 in declaration order, and a null label or kind
        // contributes 0. Example: id 1, null label and kind, enabled false gives 1, then 31, then
        // 961, then 961*31+1237 = 31028.
        int result = 0;
        result = result * 31 + Long.hashCode(id);
        result = result * 31 + Objects.hashCode(label);
        result = result * 31 + Objects.hashCode(kind);
        result = result * 31 + Boolean.hashCode(enabled);
        return result;
    }

    @Override
    public String toString() {
        return "ConversationDirectoryEffect2(id=" + id + ", label=" + label + ", kind=" + kind + ", enabled=" + enabled + ")";
    }
}
