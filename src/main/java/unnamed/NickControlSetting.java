package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;

/**
 * The nick lock control: both sides' statuses and the alert shown when a locked nick is changed.
 */
public final class NickControlSetting extends ControlSetting {
    @Nullable2
    public final String alertMessage;

    public NickControlSetting(@NonNull ControlSetting.Status confStatus, @NonNull ControlSetting.Status userStatus, @Nullable2 String alertMessage) {
        super(confStatus, userStatus);
        this.alertMessage = alertMessage;
    }
}
