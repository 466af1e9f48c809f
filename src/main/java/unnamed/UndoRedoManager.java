/*
 * Keeps undo and redo histories of EditAction objects for a RichEditText, each stack capped at
 * MAX_HISTORY_SIZE. recordAction folds mergeable actions into the new one, pushes it and clears
 * redo. undo and redo move actions between the stacks and apply them to the editor, continuing
 * through a run of mergeable neighbours so that a group is reversed as one step. The public
 * operations are synchronized on the manager, but pushBounded itself is not.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;

import java.util.Stack;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UndoRedoManager {
    @NonNull
    public final Stack<EditAction> redoStack;
    @NonNull
    public final RichEditText editor;
    @NonNull
    public final Stack<EditAction> undoStack;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    @NonNull
    public static final Companion Companion = new Companion(0);

    public UndoRedoManager(@NonNull RichEditText editor) {
        this.editor = editor;
        this.undoStack = new Stack<>();
        this.redoStack = new Stack<>();
    }

    public final synchronized void undo() {
        if (this.undoStack.empty()) {
            return;
        }
        EditAction it = this.undoStack.pop();
        // The action goes onto the redo stack before it is undone on the editor.
        pushBounded(it, this.redoStack);
        it.undoOn(this.editor);

        while (!this.undoStack.empty()) {
            // Compares with the last action popped, since it is reassigned each round; with c, b,
            // a from the top, if c merges with b but b not with a, c and b are undone and a stays.
            if (!it.canMergeWith(this.undoStack.peek())) {
                break;
            }
            it = this.undoStack.pop();
            pushBounded(it, this.redoStack);
            it.undoOn(this.editor);
        }
    }

    public final synchronized void redo() {
        if (this.redoStack.empty()) {
            return;
        }
        EditAction first = this.redoStack.pop();
        pushBounded(first, this.undoStack);
        first.redoOn(this.editor);

        while (!this.redoStack.empty()) {
            // Same chain rule as undo, applied in the redo direction.
            if (!first.canMergeWith(this.redoStack.peek())) {
                break;
            }
            first = this.redoStack.pop();
            pushBounded(first, this.undoStack);
            first.redoOn(this.editor);
        }
    }

    public final synchronized void recordAction(@NonNull EditAction action) {
        // Every mergeable action at the top of the undo stack is absorbed into the new one and
        // removed, so the history keeps one combined entry.
        while (!this.undoStack.empty() && action.canMergeWith(this.undoStack.peek())) {
            EditAction pop = this.undoStack.pop();
            action.absorb(pop);
        }

        pushBounded(action, this.undoStack);
        // A new edit clears the redo history, because the old redo entries no longer follow from
        // the current state.
        this.redoStack.clear();
    }

    public final synchronized void clear() {
        this.undoStack.clear();
        this.redoStack.clear();
    }

    /** Pushes the action, dropping the oldest entry once the history limit is reached. */
    public final void pushBounded(EditAction action, Stack<EditAction> stack) {
        if (stack.size() >= MAX_HISTORY_SIZE) {
            // Index 0 is the bottom of the Stack, the oldest entry; with 50 entries, pushing
            // another drops the oldest and the size stays 50.
            stack.remove(0);
        }
        stack.push(action);
    }

    /**
     * Maximum number of entries kept in each of the undo and redo stacks.
     */
    public static final int MAX_HISTORY_SIZE = 50;
}
