/*
 * Holds a string code and an Integer origin, set by decode for field numbers 1 and 2; any other
 * number is ignored.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class VerifyModel implements IntPayloadDecoder {
	@FieldIndex(1)
	public String code;

	@FieldIndex(2)
	public Integer origin;

	@Override
	public void decode(int fieldIndex, Object fieldValue) {
		switch (fieldIndex) {
		case 1:
			code = (String) fieldValue;
			break;
		case 2:
			origin = (Integer) fieldValue;
			break;
		}
	}
}
