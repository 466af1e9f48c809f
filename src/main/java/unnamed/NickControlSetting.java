package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;

/**
 * The nick lock control: both sides' statuses and the alert shown when a locked nick is changed.
 */
public final class NickControlSetting extends ControlSetting {
    @Nullable
    public final String alertMessage;

    public NickControlSetting(@NonNull ControlSetting.Status confStatus, @NonNull ControlSetting.Status userStatus, @Nullable String alertMessage) {
        super(confStatus, userStatus);
        this.alertMessage = alertMessage;
    }
}
