/*
 * Request to create a text emotion from a name, text, background id, benefit type and creation
 * type. decode assigns these from indices 1 to 5.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TextEmotionCreateRequest
	implements IntPayloadDecoder
{
	@FieldIndex(4)
	public Integer benefitType;
	@FieldIndex(5)
	public Integer createType;
	@FieldIndex(1)
	public String emotionName;
	@FieldIndex(2)
	public String text;
	@FieldIndex(3)
	public String backgroundId;

	@Override
	public final void decode(int index, Object result)
	{
		// Only indices 4 and 5 take Integer values; indices 1 to 3 expect String, and a mismatch
		// throws ClassCastException.
		switch (index)
		{
			default:
				break;
			case 1:
				emotionName = ((String)result);
				break;
			case 2:
				text = ((String)result);
				break;
			case 3:
				backgroundId = ((String)result);
				break;
			case 4:
				benefitType = ((Integer)result);
				break;
			case 5:
				createType = ((Integer)result);
		}
	}
}
