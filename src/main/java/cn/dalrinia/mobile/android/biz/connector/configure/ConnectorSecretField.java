/*
 * Single-line password-style input whose masking can be switched on and off while the cursor or
 * selection stays in place.
 */
package cn.dalrinia.mobile.android.biz.connector.configure;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import android.annotation.NonNull;

public final class ConnectorSecretField extends AppCompatEditText {
    /**
     * False means masked input; read and changed only through the accessors so the input type
     * stays in step.
     */
    public boolean secretVisible;

    public ConnectorSecretField(@NonNull Context context) {
        super(context);
        setSingleLine();
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The method exists only from API 26.
            setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        // The framework does not save or restore this view's state, so its text comes only from
        // what the page sets.
        setSaveEnabled(false);
        applyInputType();
    }

    /**
     * Builds the input type from the class text bit, the no-suggestions flag and either the
     * visible or the masked password variation.
     */
    public final void applyInputType() {
        setInputType((this.secretVisible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    public final boolean getSecretVisible() {
        return this.secretVisible;
    }

    /**
     * Does nothing when the value is unchanged. Changing the input type can move the selection, so
     * the old start and end are restored afterwards, each limited to the current length.
     */
    public final void setSecretVisible(boolean z) {
        if (this.secretVisible != z) {
            int selectionStart = getSelectionStart();
            int selectionEnd = getSelectionEnd();
            this.secretVisible = z;
            applyInputType();
            // A negative position means there was no selection, and nothing is restored.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                int start = Math.min(selectionStart, length());
                setSelection(start, Math.min(selectionEnd, length()));
            }
        }
    }
}
