/*
 * ControlSetting that also carries an optional free-text note next to the conference and user
 * statuses given to the base class. The note is fixed at construction and may be null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.android.mozisdk.conf.control.ControlSetting;

public final class ExtendedControlSetting extends ControlSetting {
    @Nullable
    public final String note;

    public ExtendedControlSetting(@NonNull ControlSetting.Status confStatus, @NonNull ControlSetting.Status userStatus, @Nullable String note) {
        super(confStatus, userStatus);
        this.note = note;
    }

    @Nullable
    public final String getNote() {
        return this.note;
    }
}
