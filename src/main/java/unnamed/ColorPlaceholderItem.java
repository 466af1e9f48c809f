package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * The editor's @-mention of a user (RichTextToSpannedConverter puts it on the mention's text,
 * ConverterSpannedToDTProto turns it back into an AtItem): placeholderId is the user's id; it has
 * no value, is edited as one unit and a click does nothing.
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
    public void onViewClick(View view) {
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
