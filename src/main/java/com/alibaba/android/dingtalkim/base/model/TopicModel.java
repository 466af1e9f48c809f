/*
 * Topic data filled field by field through decode; rank is a Long, so it stays null until index 6
 * is decoded.
 */
package com.alibaba.android.dingtalkim.base.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class TopicModel implements IntPayloadDecoder {
	@FieldIndex(1)
	public String icon;

	@FieldIndex(2)
	public String name;

	@FieldIndex(3)
	public String desc;

	@FieldIndex(4)
	public String sourceId;

	@FieldIndex(5)
	public String sourceType;

    @FieldIndex(6)
	public Long rank;

	@Override
	public void decode (int fieldIndex, Object o) {
		// Indices other than 1 to 6 are ignored, and a non-null value of the wrong type throws
		// ClassCastException.
		switch (fieldIndex) {
		case 1:
			icon = (String) o;
			return;
		case 2:
			name = (String) o;
			return;
		case 3:
			desc = (String) o;
			return;
		case 4:
			sourceId = (String) o;
			return;
		case 5:
			sourceType = (String) o;
			return;
        case 6:
            rank = (Long) o;
            return;
		}
	}

}
