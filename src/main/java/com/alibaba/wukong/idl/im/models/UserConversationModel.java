/*
 * Holds per-user conversation state. Fields are numbered 1 and 8 through 13, and decode's cases
 * use exactly those numbers, so values numbered 2 to 7 pass through the switch without effect.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UserConversationModel implements IntPayloadDecoder {

	@FieldIndex(1)
	public Long gmtView;

	@FieldIndex(8)
	public Integer subType;

	@FieldIndex(9)
	public List<String> visibleSubDomains;

	@FieldIndex(10)
	public Integer userDefinedRedPoint;

	@FieldIndex(11)
	public Long userDefinedRedPointTime;

	@FieldIndex(12)
	public Long userDefinedView;

	@FieldIndex(13)
	public String entranceCid;

	@Override
	public void decode(int fieldIndex, Object fieldValue) {
		switch (fieldIndex) {
		case 1:
			gmtView = (Long)fieldValue;
			break;
		case 8:
			subType = (Integer)fieldValue;
			break;
		case 9:
			visibleSubDomains = (List<String>)fieldValue;
			break;
		case 10:
			userDefinedRedPoint = (Integer)fieldValue;
			break;
		case 11:
			userDefinedRedPointTime = (Long)fieldValue;
			break;
		case 12:
			userDefinedView = (Long)fieldValue;
			break;
		case 13:
			// This is the last case, so it needs no break. A case added below it would also run
			// after this one unless a break is put here.
			entranceCid = (String)fieldValue;
		}
	}
}
