/*
 * Carries the single mediaId of a status request; decode sets it for field number 1 and ignores
 * every other number.
 */
package com.alibaba.wukong.idl.im.models.capacity;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetMediaStatusRequestModel implements IntPayloadDecoder {

	@FieldIndex(1)
	public String mediaId;

	@Override
	public void decode(int fieldIndex, Object fieldValue) {
		switch (fieldIndex) {
			case 1:
				mediaId = (String) fieldValue;
				break;
		}
	}
}
