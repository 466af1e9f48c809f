/*
 * Holds the seven indexed fields of a minutes record, which FileDTO takes at its index 12. decode
 * sets one field per call by index. It casts each value to String or Integer and ignores any index
 * outside 1 to 7.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Unlike the Nullable models, decode here accepts null and assigns it, clearing the field.
 */
public final class MinutesDTO implements IntPayloadDecoder {

	@FieldIndex(1)
	public String minutesId;

	@FieldIndex(2)
	public String minutesUrl;

	@FieldIndex(3)
	public String mobileMinutesUrl;

	@FieldIndex(4)
	public String fileId;

	@FieldIndex(5)
	public Integer accountType;

	@FieldIndex(6)
	public String accountId;

	@FieldIndex(7)
	public Integer state;

	/**
	 * The cast comes before the assignment, so a wrong type throws ClassCastException and the old
	 * value stays.
	 */
	@Override
	public void decode(int index, Object obj) {
		switch (index) {
			case 1: {
				minutesId = (java.lang.String) obj;
				return;
			}
			case 2: {
				minutesUrl = (java.lang.String) obj;
				return;
			}
			case 3: {
				mobileMinutesUrl = (java.lang.String) obj;
				return;
			}
			case 4: {
				fileId = (java.lang.String) obj;
				return;
			}
			case 5: {
				accountType = (java.lang.Integer) obj;
				return;
			}
			case 6: {
				accountId = (java.lang.String) obj;
				return;
			}
			case 7: {
				state = (java.lang.Integer) obj;
				return;
			}
			default:
				return;
		}
	}
}
