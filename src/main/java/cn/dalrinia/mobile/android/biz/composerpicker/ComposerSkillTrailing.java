/*
 * Lists the three states bind can show in a skill row's trailing slot: nothing, an enable button
 * or a loading indicator.
 */
package cn.dalrinia.mobile.android.biz.composerpicker;

import kotlin.enums.EnumEntriesKt;

import android.annotation.NonNull;
import kotlin.enums.EnumEntries;

public enum ComposerSkillTrailing {
	NONE,
	ENABLE,
	PENDING
	;

	@NonNull
	public static EnumEntries<ComposerSkillTrailing> getEntries() {
		return $ENTRIES;
	}

	private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
