package unnamed;

import com.alibaba.android.mozisdk.conf.control.ControlSetting;

/**
 * The nick lock control: both sides' statuses and the alert shown when a locked nick is changed.
 */
public final class NickControlSetting extends ControlSetting {
    @Nullable2
    public final String alertMessage;

    public NickControlSetting(@NonNull3 ControlSetting.Status confStatus, @NonNull3 ControlSetting.Status userStatus, @Nullable2 String alertMessage) {
        super(confStatus, userStatus);
        this.alertMessage = alertMessage;
    }
}
