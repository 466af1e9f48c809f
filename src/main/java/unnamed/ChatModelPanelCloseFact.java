/*
 * Carries the outcome of closing the chat model panel, namely whether the model changed and which
 * model is now selected, as a value with field-based equality, hashing, string form and copy.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The type Chat model panel close fact.
 * @param changed 对模型进行了变更
 * @param currentModel 当前选中的模型
 */
public final class ChatModelPanelCloseFact {
    /**
     * Shared companion instance; Companion declares no members.
     */
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    public boolean changed;
    @NonNull
    public String currentModel;

    
    public ChatModelPanelCloseFact(boolean changed, @NonNull String currentModel) {
        this.changed = changed;
        this.currentModel = currentModel;
    }

    /**
     * Returns changed, the first component in Kotlin data-class destructuring order.
     */
    public final boolean component1() {
        return changed;
    }

    /** 对模型进行了变更 */
    public final boolean isChanged() {
        return changed;
    }

    /** 当前选中的模型 */
    public final void setCurrentModel(@NonNull String currentModel) {
        this.currentModel = currentModel;
    }

    /**
     * Returns the same field as getCurrentModel.
     */
    @NonNull
    public final String getModel() {
        return currentModel;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    @NonNull
    public final String getCurrentModel() {
        return currentModel;
    }

    @Override
    public int hashCode() {
        // Computes 31 × hash(changed) + hash(currentModel) over the same fields that equals
        // compares; currentModel must not be null here.
        int result = Boolean.valueOf(this.changed).hashCode();
        return result * 31 + this.currentModel.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "ChatModelPanelCloseFact(changed=" + this.changed + ", currentModel=" + this.currentModel + ')';
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatModelPanelCloseFact)) {
            return false;
        } else {
            ChatModelPanelCloseFact fact = (ChatModelPanelCloseFact)other;
            if (this.changed != fact.changed) {
                return false;
            } else {
                return Intrinsics.areEqual(this.currentModel, fact.currentModel);
            }
        }
    }

    
    @NonNull
    public final ChatModelPanelCloseFact copy(boolean changed, @NonNull String currentModel) {
        return new ChatModelPanelCloseFact(changed, currentModel);
    }

    /**
     * Bit 1 of mask keeps this fact's changed value, and bit 2 keeps its currentModel, in place of
     * the passed arguments. Mask 3 yields an equal copy, and mask 0 uses both arguments. The
     * marker argument is ignored.
     */
    public static ChatModelPanelCloseFact copy$default(ChatModelPanelCloseFact fact, boolean changed, String currentModel, int mask, Object marker) {
        if ((mask & 1) != 0) {
            changed = fact.changed;
        }

        if ((mask & 2) != 0) {
            currentModel = fact.currentModel;
        }

        return fact.copy(changed, currentModel);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
