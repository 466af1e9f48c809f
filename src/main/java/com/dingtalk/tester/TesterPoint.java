/*
 * Named test switches stored as boolean preferences under each point's key. Reading defaults to
 * off, and a write is refused with a toast when the running mode does not fit the point's
 * EnableMode.
 */
package com.dingtalk.tester;

import com.alibaba.android.dingtalkbase.tools.BaseCoreAndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.PrefUtils;

public enum TesterPoint {
	MOCK_DIRTY_DATA("mock_dirty_data_test", EnableMode.ENABLE_RC), //模拟脏数据
	;



	private final String key;
	private final EnableMode enableMode;

	private TesterPoint(String key, EnableMode enableMode) {
		this.key = key;
		this.enableMode = enableMode;
	}

	public boolean isEnabled() {
		return PrefUtils.getBoolean(this.key, false);
	}

	public void setEnabled(boolean isEnable) {
		int mode = Doraemon.getRunningMode();
		// Mode 1 blocks ENABLE_RC points and mode 2 blocks ENABLE_DEBUG points. ENABLE_RC_DEBUG
		// points, and any other mode, always store the value.
		if (mode == 1
				&& enableMode == EnableMode.ENABLE_RC) {
			BaseCoreAndTools.showToast("仅RC包支持该测试");
			return;
		} else if (mode == 2
				&& enableMode == EnableMode.ENABLE_DEBUG) {
			BaseCoreAndTools.showToast("仅Debug包支持该测试");
			return;
		}
		PrefUtils.setBoolean(this.key, isEnable);
	}

	public static enum EnableMode {
		ENABLE_DEBUG, ENABLE_RC, ENABLE_RC_DEBUG,
	}
}
