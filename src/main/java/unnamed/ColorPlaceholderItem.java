package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * A list item with no value and no view binding. Only placeholderId tells two instances apart.
 */
public class ColorPlaceholderItem extends BaseListItem2 implements ItemValueProvider, EffectContent {

    public final long placeholderId;

    public long getPlaceholderId() {
        return placeholderId;
    }

    public Void getEmpty() {
        return null;
    }

    @Override
    public void bindView(View container) {

    }

    @Override
    public Object getValue() {
        return null;
    }

    public ColorPlaceholderItem(long placeholderId) {
        // The color is resolved once, at construction time.
        super(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color),0);
        this.placeholderId = placeholderId;
    }

}
