/*
 * Passes a text field to TextFieldDelegate; the second constructor ignores its int argument.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.material.textfield.a_2;

public class TextFieldWrapper extends TextFieldDelegate {

    public TextFieldWrapper(@NonNull a_2 textField) {
        super(textField);
    }

    public TextFieldWrapper(a_2 textField, int i) {
        super(textField);
    }
}
