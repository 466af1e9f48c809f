/*
 * Builds the small status icon of a scheduled execution chip and its square layout params from a
 * ScheduledExecutionChipSpec. createChipView picks the view by spec.icon and tints it with the
 * given color, while createChipLayoutParams sizes the box by spec.compact, so both are meant to be
 * called with the same spec.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;
import cn.dalrinia.mobile.android.base.designsystem.loading.QWLoadingIndicator;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledExecutionChipIcon;
import cn.dalrinia.mobile.android.biz.scheduledtasks.ScheduledTaskViews;
import kotlin.jvm.internal.SourceDebugExtension;
import androidx.annotation.ColorInt;

@SourceDebugExtension("SMAP\nScheduledExecutionDetailSheet.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ScheduledExecutionDetailSheet.kt\ncn/dalrinia/mobile/android/biz/scheduledtasks/ScheduledExecutionDetailSheetKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,293:1\n1#2:294\n*E\n")
public final class ScheduledExecutionChipKt {

    @Nullable
    public static final View createChipView(@NonNull ScheduledTaskViews scheduledTaskViews, @NonNull ScheduledExecutionChipSpec spec, @ColorInt int color) {
        // The getClass calls reject null arguments with a NullPointerException before any view is
        // built.
        scheduledTaskViews.getClass();
        spec.getClass();
        ScheduledExecutionChipIcon icon = spec.icon;
        // A null icon also throws here, since switching on a null enum fails.
        switch (icon) {
            case CHECK:
                ImageView imageView = new ImageView(scheduledTaskViews.context);
                imageView.setImageDrawable(QWSvgDrawable.create(scheduledTaskViews.context, QWDesignAsset.QW_ICON_CHECK));
                imageView.setImageTintList(ColorStateList.valueOf(color));
                // Non-compact icons get dp(2) padding on every side; compact ones get none.
                if (!spec.compact) {
                    imageView.setPadding(scheduledTaskViews.dp(2), scheduledTaskViews.dp(2), scheduledTaskViews.dp(2), scheduledTaskViews.dp(2));
                }
                return imageView;
            case LOADING:
                // The loading state uses a tinted QWLoadingIndicator instead of an image.
                QWLoadingIndicator qWLoadingIndicator = new QWLoadingIndicator(scheduledTaskViews.context);
                qWLoadingIndicator.setTint(color);
                return qWLoadingIndicator;
            case CLOSE:
                ImageView imageView2 = new ImageView(scheduledTaskViews.context);
                imageView2.setImageDrawable(QWSvgDrawable.create(scheduledTaskViews.context, QWDesignAsset.QW_ICON_CLOSE));
                imageView2.setImageTintList(ColorStateList.valueOf(color));
                if (!spec.compact) {
                    imageView2.setPadding(scheduledTaskViews.dp(2), scheduledTaskViews.dp(2), scheduledTaskViews.dp(2), scheduledTaskViews.dp(2));
                }
                return imageView2;
            case NONE:
                // NONE yields no view, so callers must handle null.
                return null;
            default:
                // Values outside the four listed branches go to Unreachable.noWhenBranchMatched,
                // and null is returned if that call comes back.
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    @NonNull
    public static final LinearLayout.LayoutParams createChipLayoutParams(@NonNull ScheduledTaskViews scheduledTaskViews, @NonNull ScheduledExecutionChipSpec spec) {
        scheduledTaskViews.getClass();
        spec.getClass();
        // The box is square: dp(16) per side when compact, dp(20) otherwise, used for both width
        // and height.
        int size = scheduledTaskViews.dp(spec.compact ? 16 : 20);
        return new LinearLayout.LayoutParams(size, size);
    }
}
