/*
 * Length counter for a TextInputLayout that hands the counting to TextInputLayout.b. The int
 * constructor ignores its argument.
 */
package unnamed;

import android.text.Editable;

import com.google.android.material.textfield.TextInputLayout;

public final class TextLengthCounter implements TextInputLayout.LengthCounter {
    public TextLengthCounter() {
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    public TextLengthCounter(int i) {
    }
}
