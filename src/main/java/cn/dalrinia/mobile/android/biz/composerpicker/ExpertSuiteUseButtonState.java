/*
 * Names four states for an expert suite use button. Only the constants and their entries list are
 * defined here.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ExpertSuiteUseButtonState {
	ENABLED,
	BUSY,
	DISABLED,
	WAITING_CONNECTION
	;

	@NonNull
	public static EnumEntries<ExpertSuiteUseButtonState> getEntries() {
		return $ENTRIES;
	}

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
