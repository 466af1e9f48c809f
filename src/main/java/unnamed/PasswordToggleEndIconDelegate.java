/*
 * End-icon delegate for a text input layout that switches an attached EditText between masked and
 * plain text. The click listener swaps the transformation method, puts the cursor back, then calls
 * r. Text changes and attaching a field through n also call r. Until n supplies an EditText,
 * clicks, u and s do nothing, since each checks the field for null first.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import com.google.android.material.R;
import com.google.android.material.textfield.a_2;

public class PasswordToggleEndIconDelegate extends uy3 {
    public final View.OnClickListener onClickListener;
    public int iconResId;
    @Nullable
    public EditText editText;

    public PasswordToggleEndIconDelegate(@NonNull a_2 textInputLayout, @DrawableRes int endIconDrawableResId) {
        super(textInputLayout);
        // Default icon, replaced below when a non-zero resource id is passed.
        this.iconResId = R.drawable.design_password_eye;
        this.onClickListener = view -> {
            if (PasswordToggleEndIconDelegate.this.editText == null) {
                return;
            }

            // Read before the transformation changes so it can be restored afterwards;
            // getSelectionEnd gives -1 when there is no selection, and that skips the restore.
            int selection = PasswordToggleEndIconDelegate.this.editText.getSelectionEnd();

            // A field masked by PasswordTransformationMethod becomes plain through null; any other
            // state becomes masked.
            if (PasswordToggleEndIconDelegate.this.isPasswordVisible()) {
                PasswordToggleEndIconDelegate.this.editText.setTransformationMethod(null);
            } else {
                PasswordToggleEndIconDelegate.this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // keep the cursor where it was after toggling
            if (selection >= 0) {
                PasswordToggleEndIconDelegate.this.editText.setSelection(selection);
            }

            PasswordToggleEndIconDelegate.this.r();
        };
        if (endIconDrawableResId != 0) {
            this.iconResId = endIconDrawableResId;
        }

    }

    @DrawableRes
    @Override
    public int d() {
        return this.iconResId;
    }

    @StringRes
    @Override
    public int c() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public boolean l() {
        return true;
    }

    @Override
    public View.OnClickListener f() {
        return this.onClickListener;
    }

    @Override
    public void b(CharSequence s, int start, int count, int after) {
        this.r();
    }

    @Override
    public void s() {
        // Masks only when the input type equals one of the four values checked in
        // isPasswordInputType.
        if (isPasswordInputType(editText)) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void u() {
        if (this.editText != null) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void n(@Nullable EditText editText) {
        // The field is stored before r runs, so r works on the new field.
        this.editText = editText;
        this.r();
    }

    @Override
    public boolean m() {
        return !this.isPasswordVisible();
    }

    /**
     * True only when a field is attached and its transformation is a PasswordTransformationMethod,
     * i.e. the text is masked.
     */
    public final boolean isPasswordVisible() {
        return this.editText != null && this.editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    public static boolean isPasswordInputType(EditText editText) {
        // Compares the full getInputType value for equality with four fixed numbers, so a value
        // carrying any extra bits does not match.
        return editText != null && (editText.getInputType() == 16 || editText.getInputType() == 128 || editText.getInputType() == 144 || editText.getInputType() == 224);
    }
}
