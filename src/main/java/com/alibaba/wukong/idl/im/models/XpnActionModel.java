/*
 * Holds one key and value pair of template strings under field numbers 1 and 2. decode sets them
 * by number and ignores other numbers.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class XpnActionModel implements IntPayloadDecoder {

	@FieldIndex(1)
	public String templateKey;

	@FieldIndex(2)
	public String templateValue;

	@Override
	public void decode(int fieldIndex, Object fieldValue) {
		switch (fieldIndex) {
		case 1:
			templateKey = (String) fieldValue;
			break;
		case 2:
			templateValue = (String) fieldValue;
			break;
		}
	}
}
