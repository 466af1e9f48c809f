/*
 * Fields for creating a personal group, filled one at a time by decode using the same indices as
 * the FieldIndex annotations.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PersonalGroupCreateModel implements IntPayloadDecoder {
	@FieldIndex(1)
	public String uuid;

	@FieldIndex(2)
	public String groupName;

	@FieldIndex(3)
	public List<Long> groupMembers;

	@FieldIndex(4)
	public String token;

	@Override
	public void decode (int fieldIndex, Object o) {
		// Unknown indices are ignored; a non-null value of the wrong type throws
		// ClassCastException.
		switch (fieldIndex) {
		case 1:
			uuid = (String) o;
			return;
		case 2:
			groupName = (String) o;
			return;
		case 3:
			groupMembers = (List<Long>) o;
			return;
		case 4:
			token = (String) o;
			return;
		}
	}

}
