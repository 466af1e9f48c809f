package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;

/**
 * The inner-organisation control (only members of one org may join): its statuses and the org id.
 */
public final class OrgControlSetting extends ControlSetting {
    @Nullable
    public final Long orgId;

    public OrgControlSetting(@NonNull ControlSetting.Status confStatus, @NonNull ControlSetting.Status userStatus, @Nullable Long orgId) {
        super(confStatus, userStatus);
        this.orgId = orgId;
    }
}
