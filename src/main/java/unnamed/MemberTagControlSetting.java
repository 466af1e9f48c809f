package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;

/**
 * The inner-organisation member tag control: its user-side status and the tag text shown.
 */
public final class MemberTagControlSetting extends ControlSetting {
    @Nullable
    public final String label;

    public MemberTagControlSetting(@NonNull ControlSetting.Status confStatus, @NonNull ControlSetting.Status userStatus, @Nullable String label) {
        super(confStatus, userStatus);
        this.label = label;
    }
}
