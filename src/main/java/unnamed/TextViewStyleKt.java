/*
 * Applies a text style to a TextView in a fixed order: appearance, then optional size, then line
 * height and color.
 */
package unnamed;

import android.annotation.NonNull;
import android.util.TypedValue;
import android.widget.TextView;

import cn.dalrinia.mobile.android.biz.connector.home.ConnectorTextStyle;
import kotlin.jvm.internal.SourceDebugExtension;
import androidx.annotation.ColorRes;

@SourceDebugExtension("SMAP\nConnectorTextStyle.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ConnectorTextStyle.kt\ncn/dalrinia/mobile/android/biz/connector/home/ConnectorTextStyleKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,38:1\n1#2:39\n*E\n")
public final class TextViewStyleKt {
    public static final void applyTextStyle(@NonNull TextView view, @NonNull ConnectorTextStyle style, @ColorRes int colorRes) {
        // The appearance is applied first, because it can set the size and color that the later
        // calls override.
        view.setTextAppearance(style.getAppearance());

        Number size = style.getSize();
        // A null size keeps whatever size the appearance set.
        if (size != null) {
            int sizeRes = size.intValue();
            // Raw pixels, which matches the pixel value getDimension returns.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(sizeRes));
        }

        // The line height is always applied, in whole pixels, because getDimensionPixelSize rounds
        // the dimension.
        TextViewHelper.setLineHeight(view, view.getResources().getDimensionPixelSize(style.getLineHeight()));
        // Context.getColor resolves the resource into an ARGB value for the current theme,
        // overriding any color from the appearance.
        view.setTextColor(view.getContext().getColor(colorRes));
    }
}
