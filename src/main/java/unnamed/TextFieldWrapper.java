package unnamed;

import com.google.android.material.textfield.a_2;

public class TextFieldWrapper extends TextFieldDelegate {

    public TextFieldWrapper(@NonNull4 a_2 textField) {
        super(textField);
    }

    /**
     * The int argument is ignored, so both constructors behave the same.
     */
    public TextFieldWrapper(a_2 textField, int i) {
        super(textField);
    }
}
