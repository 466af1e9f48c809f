/*
 * Section header text with H5 primary styling, 16dp padding (6dp bottom), marked as an
 * accessibility heading; a null title shows a fallback string resource.
 */
package cn.dalrinia.mobile.android.biz.connector.home;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import cn.dalrinia.mobile.android.R;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.TextViewStyleKt;

public final class ConnectorGroupHeaderView extends AppCompatTextView {
    public ConnectorGroupHeaderView(@NonNull Context context) {
        super(context);
        TextViewStyleKt.applyTextStyle(this, ConnectorTextStyle.H5, R.color.qw_text_primary);
        setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(6));
        androidx.core.view.ViewCompat.setAccessibilityHeading(this, true);
    }

    private final int dpToPx(int i) {
        // Rounds to the nearest pixel: 6dp at density 2.625 is 15.75, plus 0.5 truncates to 16.
        return (int) ((i * getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final void setTitle(@Nullable String str) {
        if (str == null) {
            str = getContext().getString(R.string.connector_group_other);
        }
        setText(str);
    }
}
