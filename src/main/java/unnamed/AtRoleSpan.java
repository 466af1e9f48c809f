package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

/**
 * The editor's @-mention of a role (RichTextToSpannedConverter puts it on the role's text,
 * ConverterSpannedToDTProto turns it back into a role AtItem): coloured as a user mention
 * (ColorPlaceholderItem) and edited as one unit; a click does nothing.
 */
public class AtRoleSpan extends BaseListItem2 implements ItemValueProvider, EffectContent<Long> {

    public final long roleId;
    public final String roleName;

    public AtRoleSpan(long roleId, String roleName) {
        super(ContextUtils.getColorLegacy(R.color.ui_common_blue1_color), 0);
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public long getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public Long getValue() {
        return roleId;
    }

    @Override
    public void onViewClick(View view) {
    }
}
