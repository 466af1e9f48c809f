/*
 * Declares what callers can do with a toolbar implementation: get its View, change its text
 * content and styling, adjust its spacing, and hide or reset it.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;

public interface ToolbarView {
    View getView();
    void setTextColors(ColorStateList textColor, ColorStateList hintTextColor);
    void setIconTint(ColorStateList colorStateList);
    void setTitle(String title);
    void setSubtitle(CharSequence subtitle);
    void setMargins(int subtitleLeft, int subtitleRight);
    void setPadding2(int left, int top);
    void setTextAppearance(int textAppearance);
    void setTypeface2(Typeface tf);
    void hide();
    void setHint(String hint);
    void reset();
}
