/*
 * Stores and reads a RichInputViewType as a keyed tag on a View under dt_rich_input_view_type.
 * Both methods accept a null view: setViewType then does nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType;

public final class RichInputViewTypes {
    @Nullable
    public static final RichInputViewType getViewType(@Nullable View view) {
        Object tag;
        if (view != null) {
            tag = view.getTag(R.id.dt_rich_input_view_type);
        } else {
            tag = null;
        }

        // A tag of any other type is treated as absent, so getViewType returns null rather than
        // failing the cast.
        if (!(tag instanceof RichInputViewType)) {
            tag = null;
        }

        return (RichInputViewType)tag;
    }

    public static final void setViewType(@Nullable View view, @NonNull RichInputViewType viewType) {
        if (view != null) {
            view.setTag(R.id.dt_rich_input_view_type, viewType);
        }

    }
}
