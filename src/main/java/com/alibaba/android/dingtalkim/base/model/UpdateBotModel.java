/*
 * Robot update fields filled through decode by index: id, name, icon and an extension map.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class UpdateBotModel implements IntPayloadDecoder {
	@FieldIndex(1)
	public Long robotId;

	@FieldIndex(2)
	public String name;

	@FieldIndex(3)
	public String icon;

    @FieldIndex(4)
	public Map<String, String> extension;

	@Override
	public void decode (int fieldIndex, Object o) {
		// Unmatched indices are ignored; a wrong value type throws ClassCastException, and the
		// extension cast is unchecked.
		switch (fieldIndex) {
		case 1:
			robotId = (Long) o;
			return;
		case 2:
			name = (String) o;
			return;
		case 3:
			icon = (String) o;
            return;
		case 4:
			extension = (Map<String, String>) o;
			return;
		}
	}

}
