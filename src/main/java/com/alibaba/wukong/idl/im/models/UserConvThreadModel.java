/*
 * Holds a user's view of one conversation thread: the nested ConvThreadModel, role, subscription
 * data, two string maps and a version. decode sets them one at a time by field numbers 1 to 7 and
 * drops any other number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UserConvThreadModel implements IntPayloadDecoder {

	@FieldIndex(1)
	public ConvThreadModel convThreadModel;

	@FieldIndex(2)
	public Long role;

	@FieldIndex(3)
	public Long subscribeTime;

	@FieldIndex(4)
	public Long subscribeType;

	@FieldIndex(5)
	public Map<String, String> memberExtension;

	@FieldIndex(6)
	public Map<String, String> privateExtension;

	@FieldIndex(7)
	public Long version;

	@Override
	public void decode(int fieldIndex, Object fieldValue) {
		switch (fieldIndex) {
		case 1:
			convThreadModel = (ConvThreadModel) fieldValue;
			break;
		case 2:
			role = (Long) fieldValue;
			break;
		case 3:
			subscribeTime = (Long) fieldValue;
			break;
		case 4:
			subscribeType = (Long) fieldValue;
			break;
		case 5:
			// The cast checks only that the value is a Map, because generics are erased. A map
			// holding other key or value types is stored as is and fails later, where its entries
			// are read.
			memberExtension = (Map<String, String>) fieldValue;
			break;
		case 6:
			privateExtension = (Map<String, String>) fieldValue;
			break;
		case 7:
			version = (Long) fieldValue;
			break;
		default:
			break;
		}
	}
}
