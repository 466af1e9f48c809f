/*
 * Links a TextView to an EmojiHelper. loadFromAttributes reads the AppCompatTextView
 * emojiCompatEnabled attribute to switch emoji support on or off. The wrap and filter methods pass
 * the view's transformation method and input filters through the helper, so emoji handling can
 * wrap them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.R;

public class EmojiTextViewHelper {
    @NonNull
    public final EmojiHelper emojiHelper;
    @NonNull
    public final TextView textView;

    public EmojiTextViewHelper(@NonNull TextView textView2) {
        this.textView = textView2;
        this.emojiHelper = new EmojiHelper(textView2, false);
    }

    public void loadFromAttributes(@Nullable AttributeSet attributeSet, int i) {
        // Emoji support defaults to on when the attribute is absent from both the XML and the
        // style.
        boolean z = true;
        TypedArray obtainStyledAttributes = this.textView.getContext().obtainStyledAttributes(attributeSet, R.styleable.AppCompatTextView, i, 0);
        try {
            int i2 = R.styleable.AppCompatTextView_emojiCompatEnabled;
            if (obtainStyledAttributes.hasValue(i2)) {
                z = obtainStyledAttributes.getBoolean(i2, true);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws. It
            // happens before setEnabled, so the array is never used after it is recycled.
            obtainStyledAttributes.recycle();
        }
        setEnabled(z);
    }

    @Nullable
    public TransformationMethod wrapTransformationMethod(@Nullable TransformationMethod transformationMethod) {
        return this.emojiHelper.helper.getTransformationMethod(transformationMethod);
    }

    @NonNull
    public InputFilter[] filterInputFilters(@NonNull InputFilter[] inputFilterArr) {
        return this.emojiHelper.helper.getFilters(inputFilterArr);
    }

    public void setEnabled(boolean z) {
        this.emojiHelper.setEnabled(z);
    }

    public void setInitialEnabled(boolean z) {
        this.emojiHelper.setInitialEnabled(z);
    }

    public boolean isEnabled() {
        return this.emojiHelper.helper.isEnabled();
    }
}
