package cn.dalrinia.mobile.android.biz.composerpicker;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.EnumEntryList;

/**
 * Four use-button states; getEntries lists them in declaration order.
 */
public enum ExpertSuiteUseButtonState {
	ENABLED,
	BUSY,
	DISABLED,
	WAITING_CONNECTION
	;

	@NonNull3
	public static EnumEntryList<ExpertSuiteUseButtonState> getEntries() {
		return $ENTRIES;
	}

	private static final EnumEntryList $ENTRIES = EnumEntriesKt.b(values());
}
