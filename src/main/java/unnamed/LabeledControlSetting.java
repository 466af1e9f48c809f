/*
 * ControlSetting that also carries an optional text label; both statuses go to the superclass
 * constructor unchanged and only the label is stored here.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;

public final class LabeledControlSetting extends ControlSetting {
    @Nullable
    public final String label;

    public LabeledControlSetting(@NonNull ControlSetting.Status status, @NonNull ControlSetting.Status displayStatus, @Nullable String label) {
        super(status, displayStatus);
        this.label = label;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }
}
