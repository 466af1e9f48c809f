/*
 * Carries one Integer status under field number 1; decode sets it and ignores every other number.
 */
package com.alibaba.wukong.idl.im.models.capacity;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetMediaStatusResponsetModel implements IntPayloadDecoder {

	@FieldIndex(1)
	public Integer status;

	@Override
	public void decode(int fieldIndex, Object fieldValue) {
		switch (fieldIndex) {
			case 1:
				status= (Integer) fieldValue;
				break;
		}
	}
}
