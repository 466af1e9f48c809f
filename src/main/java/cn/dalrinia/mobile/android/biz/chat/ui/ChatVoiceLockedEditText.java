/*
 * EditText whose user editing can be locked while the text is still replaced in code through
 * setPreviewText. While userEditingLocked is set, it refuses touch, key, drag, autofill,
 * context-menu and accessibility editing. It hands input methods a GuardedInputConnection and
 * keeps previewFilter first among its filters, so other changes keep the old text. Selection
 * changes that the gate rejects are reverted to savedSelectionStart and savedSelectionEnd.
 * setPreviewText raises applyingPreview for its duration, so the filter and the selection check
 * let its own change through.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import cn.dalrinia.mobile.android.R;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EditGate;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;

@SourceDebugExtension("SMAP\nChatVoiceLockedEditText.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatVoiceLockedEditText.kt\ncn/dalrinia/mobile/android/biz/chat/ui/ChatVoiceLockedEditText\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,196:1\n3792#2:197\n4307#2,2:198\n1#3:200\n*S KotlinDebug\n*F\n+ 1 ChatVoiceLockedEditText.kt\ncn/dalrinia/mobile/android/biz/chat/ui/ChatVoiceLockedEditText\n*L\n67#1:197\n67#1:198,2\n*E\n")
public class ChatVoiceLockedEditText extends AppCompatEditText {
    /**
     * Built in the constructor, pinned first by setFilters, and delegating to filterWhileLocked.
     */
    @Nullable
    public final InputFilter previewFilter;
    /**
     * True only inside setPreviewText; it lets the preview filter and the selection check accept
     * the change made in code.
     */
    public boolean applyingPreview;
    /**
     * Change it through setUserEditingLocked, so the cursor, the accessibility state and the saved
     * selection stay in step.
     */
    public boolean userEditingLocked;
    /**
     * Last accepted selection, never negative; onSelectionChanged restores it when the gate
     * rejects a change.
     */
    public int savedSelectionStart;
    public int savedSelectionEnd;
    /**
     * Re-entry guard: restoring the selection fires onSelectionChanged again, and that nested call
     * must neither save nor restore.
     */
    public boolean restoringSelection;


    /**
     * Example: [maxLength, previewFilter] becomes [previewFilter, maxLength]. Callers replacing
     * filters cannot drop or duplicate it, and calls made before the constructor assigns
     * previewFilter pass through unchanged.
     */
    @Override
    public void setFilters(@NonNull InputFilter[] filters) {
        filters.getClass();
        InputFilter preview = this.previewFilter;
        // The preview filter is always kept first and only once.
        if (preview != null) {
            InputFilter[] leading = new InputFilter[1];
            leading[0] = preview;
            Collection<InputFilter> collection = new ArrayList<>();
            for (InputFilter filter : filters) {
                if (filter != this.previewFilter) {
                    collection.add(filter);
                }
            }
            filters = kotlin.collections.ArraysKt.plus(leading, collection);
        }
        super.setFilters(filters);
    }

    @Override
    @Nullable
    public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        outAttrs.getClass();
        InputConnection superConnection = super.onCreateInputConnection(outAttrs);
        if (superConnection == null) {
            return null;
        }
        // Every input-method edit goes through the wrapper, which reads the lock on each call.
        return new GuardedInputConnection(superConnection, this);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(@NonNull AccessibilityNodeInfo info) {
        info.getClass();
        super.onInitializeAccessibilityNodeInfo(info);
        // Marks the node read-only and drops editing and cursor-movement actions, so accessibility
        // services do not offer them.
        if (this.userEditingLocked) {
            info.setEditable(false);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_SELECTION);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CUT);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_PASTE);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_NEXT_AT_MOVEMENT_GRANULARITY);
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Context menu actions run only when the gate reports unlocked.
        return !(getGate().locked) && super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        event.getClass();
        // Returning true consumes the key, so it never reaches the editor. Navigation keys are
        // returned unhandled so back and focus movement still reach the window.
        return this.userEditingLocked ? !isNavigationKey(keyCode) : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, @NonNull KeyEvent event) {
        event.getClass();
        // Returns true (consumed) while locked, so repeated and shortcut keys never reach editing.
        return this.userEditingLocked || super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyShortcut(int keyCode, @NonNull KeyEvent event) {
        event.getClass();
        return this.userEditingLocked || super.onKeyShortcut(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        event.getClass();
        return this.userEditingLocked ? !isNavigationKey(keyCode) : super.onKeyUp(keyCode, event);
    }

    private static boolean isNavigationKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_TAB
                || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        event.getClass();
        // Swallowing touches while locked keeps taps and long presses from reaching the text
        // view's cursor and selection handling.
        return this.userEditingLocked || super.onTouchEvent(event);
    }

    @Override
    public boolean onDragEvent(@NonNull DragEvent event) {
        event.getClass();
        // Returns false while locked, declining drag-and-drop.
        return !userEditingLocked && super.onDragEvent(event);
    }

    @Override
    public boolean performAccessibilityAction(int action, @Nullable Bundle arguments) {
        // Action ids refused while locked; any other action still goes to the superclass.
        final Integer[] numArr = new Integer[6];
        numArr[0] = 2097152;
        numArr[1] = 131072;
        numArr[2] = 65536;
        numArr[3] = 32768;
        numArr[4] = 256;
        numArr[5] = 512;
        return (!this.userEditingLocked || !kotlin.collections.CollectionsKt.listOf(numArr).contains(action)) && super.performAccessibilityAction(action, arguments);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (this.restoringSelection) {
            return;
        }
        // The gate is asked with true unless a preview is being applied; accepted bounds are saved
        // with negatives stored as 0.
        if (getGate().allowsSelection(!this.applyingPreview)) {
            this.savedSelectionStart = selStart < 0 ? 0 : selStart;
            this.savedSelectionEnd = selEnd < 0 ? 0 : selEnd;
            return;
        }
        // Put the last accepted selection back.
        this.restoringSelection = true;
        try {
            Editable editableText = getText();
            if (editableText != null) {
                // Saved bounds are clamped to the current length, since the text may have shrunk
                // after they were saved.
                Selection.setSelection(editableText, kotlin.ranges.RangesKt.coerceIn(this.savedSelectionStart, 0, editableText.length()), kotlin.ranges.RangesKt.coerceIn(this.savedSelectionEnd, 0, editableText.length()));
            }
        } finally {
            this.restoringSelection = false;
        }
    }

    /**
     * A new gate is built on each call from the current lock flag, so it never holds stale state.
     */
    private final EditGate getGate() {
        return new EditGate(this.userEditingLocked);
    }

    /**
     * Sets the text and places a collapsed cursor at selectionStart, or at the current selection
     * start when it is null, clamped to 0..length. Example: with text of length 5, selectionStart
     * 9 puts the cursor at 5.
     */
    public void setPreviewText(@NonNull String text, @Nullable Integer selectionStart) {
        text.getClass();
        getGate().getClass();
        this.applyingPreview = true;
        InputFilter[] previousFilters = getFilters();
        try {
            // With no filters installed, neither previewFilter nor limits such as a maximum length
            // alter the preview; the finally block restores them even if setText throws.
            super.setFilters(new InputFilter[]{});
            Editable editableText = getText();
            // Only differing text is set, so an unchanged preview just moves the cursor.
            if (!Intrinsics.areEqual(editableText != null ? editableText.toString() : null, text)) {
                setText(text);
            }
            int clampedSelection = kotlin.ranges.RangesKt.coerceIn(selectionStart != null ? selectionStart.intValue() : getSelectionStart(), 0, length());
            setSelection(clampedSelection);
            // The new cursor becomes the accepted selection, so later rejected changes restore to
            // it.
            this.savedSelectionStart = clampedSelection;
            this.savedSelectionEnd = clampedSelection;
        } finally {
            super.setFilters(previousFilters);
            this.applyingPreview = false;
        }
    }

    @Override
    @RequiresApi(26)
    public void autofill(@NonNull AutofillValue value) {
        value.getClass();
        // Autofill values are dropped while the gate reports locked.
        if (getGate().locked) {
            return;
        }
        super.autofill(value);
    }

    public final boolean getUserEditingLocked() {
        return this.userEditingLocked;
    }

    /**
     * No-op when unchanged. Otherwise it hides the cursor while locked, sets a spoken state
     * description that is cleared on unlock, and records the current selection as the accepted
     * one.
     */
    public final void setUserEditingLocked(boolean locked) {
        if (this.userEditingLocked == locked) {
            return;
        }
        this.userEditingLocked = locked;
        setCursorVisible(!locked);
        androidx.core.view.ViewCompat.setStateDescription(this, locked ? getContext().getString(R.string.chat_voice_editing_locked) : null);
        int selectionStart = getSelectionStart();
        this.savedSelectionStart = selectionStart < 0 ? 0 : selectionStart;
        int selectionEnd = getSelectionEnd();
        this.savedSelectionEnd = selectionEnd < 0 ? 0 : selectionEnd;
    }

    public final boolean getApplyingPreview() {
        return this.applyingPreview;
    }

    public ChatVoiceLockedEditText(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of the mask means attributeSet was omitted (null); bit 4 means the style was
        // omitted (editTextStyle).
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? android.R.attr.editTextStyle : i);
    }

    @JvmOverloads
    public ChatVoiceLockedEditText(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        context.getClass();
        this.previewFilter = new InputFilter() {
            @Override
            public final CharSequence filter(CharSequence charSequence, int i2, int i3, Spanned spanned, int i4, int i5) {
                return ChatVoiceLockedEditText.filterWhileLocked(ChatVoiceLockedEditText.this, charSequence, i2, i3, spanned, i4, i5);
            }
        };
        InputFilter[] filters = getFilters();
        filters.getClass();
        // Reapplies the filters set up by the superclass constructor, so previewFilter is placed
        // first.
        setFilters(filters);
    }

    @JvmOverloads
    public ChatVoiceLockedEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 swaps the placeholder style 0 for editTextStyle.
        this(context, attrs, 0, 4, null);
        context.getClass();
    }

    @JvmOverloads
    public ChatVoiceLockedEditText(@NonNull Context context) {
        // Mask 6 means null attributes and editTextStyle.
        this(context, null, 0, 6, null);
        context.getClass();
    }

    /**
     * Lets GuardedInputConnection read the current gate.
     */
    public static final EditGate gateOf(ChatVoiceLockedEditText chatVoiceLockedEditText) {
        return chatVoiceLockedEditText.getGate();
    }

    // While locked, keeps the replaced range unchanged so user edits have no effect; preview updates pass.
    private static final CharSequence filterWhileLocked(ChatVoiceLockedEditText editText, CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // An InputFilter returning null accepts the source as given.
        if (editText.applyingPreview) {
            return null;
        }
        // Returning the destination range that would be overwritten replaces the edit with the
        // existing text.
        return editText.getGate().locked ? spanned.subSequence(i3, i4) : null;
    }
}
