/*
 * Maps each of the three remote device tones to a color resource id; any other value reaches
 * Unreachable.fail.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteDeviceTone;

public final class RemoteDeviceToneColors {
	public static final int getToneColor(@NonNull RemoteDeviceTone tone) {
		tone.getClass();

		switch (tone) {
			case online:
				return R.color.qw_control_active;
			case offline:
				return R.color.qwdt_color_labels_base_disabled;
			case unknown:
				return R.color.qw_text_tertiary;
		}
		Unreachable.fail();
		return 0;
	}
}
