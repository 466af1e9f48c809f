/*
 * Extends the base control's conference and user statuses with the conference's screen privacy
 * strategy, which may be null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;
import com.alibaba.android.mozisdk.mozi.idl.models.ScreenPrivacyStrategyDTO;

/**
 * The screen security (privacy) control: its status and the conference's privacy strategy.
 */
public final class ScreenPrivacyControlSetting extends ControlSetting {
    /**
     * Nullable, so readers must handle a setting without a strategy.
     */
    @Nullable
    public final ScreenPrivacyStrategyDTO strategy;

    public ScreenPrivacyControlSetting(@NonNull ControlSetting.Status confStatus, @NonNull ControlSetting.Status userStatus, @Nullable ScreenPrivacyStrategyDTO strategy) {
        super(confStatus, userStatus);
        this.strategy = strategy;
    }
}
