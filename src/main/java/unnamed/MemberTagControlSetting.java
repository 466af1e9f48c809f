package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;

/**
 * The inner-organisation member tag control: its user-side status and the tag text shown.
 */
public final class MemberTagControlSetting extends ControlSetting {
    @Nullable2
    public final String label;

    public MemberTagControlSetting(@NonNull ControlSetting.Status confStatus, @NonNull ControlSetting.Status userStatus, @Nullable2 String label) {
        super(confStatus, userStatus);
        this.label = label;
    }
}
