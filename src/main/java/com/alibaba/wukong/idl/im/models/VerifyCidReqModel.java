/*
 * Carries a request of three fields, a string cid, a Long inviter and a thread id, which decode
 * sets by numbers 1 to 3. Any other number is ignored, and undelivered fields stay null.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class VerifyCidReqModel implements IntPayloadDecoder{

	@FieldIndex(1)
	public String cid;

	// 邀请人
	@FieldIndex(2)
	public Long inviter;

	@FieldIndex(3)
	public String convThreadId;

	@Override
	public void decode(int fieldIndex, Object fieldValue) {
		switch (fieldIndex) {
		case 1:
			cid = (String) fieldValue;
			break;
		case 2:
			inviter = (Long) fieldValue;
			break;
		case 3:
			convThreadId = (String) fieldValue;
			break;
		default:
			break;
		}
	}

}
