/*
 * Popup hosting a font-family picker whose choices go to the listener passed at construction. The
 * constructor stores the listener and sets the popup's horizontal and vertical gravity.
 * createContentView later builds the FontFamilyView and keeps it in fontFamilyView, and
 * setFontFamily pushes a family into that kept view, so it depends on createContentView having run
 * first.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup.RichEditPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.popup.fontfamilypicker.FontFamilyView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class FontFamilyPopupWindow extends RichEditPopupWindow {
    @NonNull
    public final ValueCallback5 listener;
    public FontFamilyView fontFamilyView;

    public FontFamilyPopupWindow(@NonNull Context context, @NonNull ValueCallback5 valueCallback5) {
        super(context);
        this.listener = valueCallback5;
        initPopup();
    }

    public static final ValueCallback5 access$getListener(FontFamilyPopupWindow fontFamilyPopupWindow) {
        return fontFamilyPopupWindow.listener;
    }

    public final void setFontFamily(@Nullable FontFamily fontFamily) {
        // Before createContentView the view is null and Kotlin's
        // UninitializedPropertyAccessException is thrown; the throw null line is never reached.
        FontFamilyView view = this.fontFamilyView;
        if (view != null) {
            view.setFontFamily(fontFamily);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFontFamilyView");
            throw null;
        }
    }

    public final void initPopup() {
        horizontalGravity(3);
        verticalGravity(1);
    }

    @Override
    @NonNull
    public View createContentView(@NonNull ViewGroup viewGroup) {
        // Forwards the picked font to the listener and closes the popup
        ValueCallback5 callback = new ValueCallback5() {
            @Override
            public void accept(@Nullable FontFamily fontFamily) {
                listener.accept(fontFamily);
                dismiss();
            }
        };
        // Throws NullPointerException if the inherited context is null.
        FontFamilyView fontFamilyView = new FontFamilyView(Objects.requireNonNull(context), null, 0, callback);
        this.fontFamilyView = fontFamilyView;
        return fontFamilyView;
    }
}
