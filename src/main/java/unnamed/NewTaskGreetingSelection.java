/*
 * Holds a mutable pairing of a NewTaskGreetingWindow and a byte group index, with Kotlin
 * data-class style copy, equality, hashing and string form. The window is checked non-null on
 * every path that sets it, while the index accepts any byte.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.NewTaskGreetingWindow;

import java.util.Objects;

import kotlin.UByte;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NewTaskGreetingSelection {
    @NonNull
    public static final Companion COMPANION = new Companion(0);
    @NonNull
    public NewTaskGreetingWindow window;
    /**
     * Stored signed but shown unsigned by toString.
     */
    public byte groupIndex;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public NewTaskGreetingSelection(NewTaskGreetingWindow newTaskGreetingWindow, byte b) {
        Objects.requireNonNull(newTaskGreetingWindow);
        this.window = newTaskGreetingWindow;
        this.groupIndex = b;
    }

    /**
     * The marker argument is ignored; this only forwards to the main constructor.
     */
    public NewTaskGreetingSelection(NewTaskGreetingWindow newTaskGreetingWindow, byte b, DefaultConstructorMarker marker) {
        this(newTaskGreetingWindow, b);
    }

    @NonNull
    public final NewTaskGreetingWindow getWindow() {
        return this.window;
    }

    public final byte getGroupIndex() {
        return this.groupIndex;
    }

    @NonNull
    public final NewTaskGreetingSelection copy(@NonNull NewTaskGreetingWindow newTaskGreetingWindow, byte b) {
        Objects.requireNonNull(newTaskGreetingWindow);
        return new NewTaskGreetingSelection(newTaskGreetingWindow, b);
    }

    /**
     * Bits of i pick which fields come from the source: bit 1 keeps its window, bit 2 keeps its
     * index. For example i = 2 takes the given window and the source's index; the obj argument is
     * not read.
     */
    public static NewTaskGreetingSelection copyWithDefaults(NewTaskGreetingSelection newTaskGreetingSelection, NewTaskGreetingWindow newTaskGreetingWindow, byte b, int i, Object obj) {
        if ((i & 1) != 0) {
            newTaskGreetingWindow = newTaskGreetingSelection.window;
        }
        if ((i & 2) != 0) {
            b = newTaskGreetingSelection.groupIndex;
        }
        return newTaskGreetingSelection.copy(newTaskGreetingWindow, b);
    }

    /**
     * Returns the same field as getGroupIndex, as getSelectedWindow does for getWindow.
     */
    public final byte getGroupIndexValue() {
        return this.groupIndex;
    }

    @NonNull
    public final NewTaskGreetingWindow getSelectedWindow() {
        return this.window;
    }

    public final void setGroupIndex(byte b) {
        this.groupIndex = b;
    }

    public final void setWindow(@NonNull NewTaskGreetingWindow newTaskGreetingWindow) {
        Objects.requireNonNull(newTaskGreetingWindow);
        this.window = newTaskGreetingWindow;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NewTaskGreetingSelection)) {
            return false;
        }
        NewTaskGreetingSelection newTaskGreetingSelection = (NewTaskGreetingSelection) obj;
        // Windows are compared by reference, so two selections are equal only when they share the
        // same window object and the same index.
        return this.window == newTaskGreetingSelection.window && this.groupIndex == newTaskGreetingSelection.groupIndex;
    }

    @Override
    public int hashCode() {
        return (this.window.hashCode() * 31) + Byte.hashCode(this.groupIndex);
    }

    @Override
    @NonNull
    public String toString() {
        // The index prints as an unsigned value, so a byte of -1 appears as groupIndex=255.
        return "NewTaskGreetingSelection(window=" + this.window + ", groupIndex=" + Byte.toUnsignedInt(this.groupIndex) + ")";
    }
}
