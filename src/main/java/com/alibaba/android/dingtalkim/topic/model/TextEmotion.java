/*
 * Definition of a text emotion: id, name, text and long text, a background id and media ids, a
 * benefit type and a string extension map. decode fills each from field indices 1 to 9.
 */
package com.alibaba.android.dingtalkim.topic.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TextEmotion
	implements IntPayloadDecoder
{
	@FieldIndex(4)
	public String backgroundId;
	@FieldIndex(6)
	public String backgroundMediaIdForPanel;
	@FieldIndex(7)
	public Integer benefitType;
	@FieldIndex(9)
	public String longText;
	@FieldIndex(1)
	public String emotionId;
	@FieldIndex(8)
	public Map<String, String> extension;
	@FieldIndex(2)
	public String emotionName;
	@FieldIndex(3)
	public String text;
	@FieldIndex(5)
	public String backgroundMediaId;

	@Override
	public final void decode(int index, Object result)
	{
		// The declaration order does not follow the indices; for example, index 5 sets
		// backgroundMediaId and index 6 sets backgroundMediaIdForPanel. Check this switch before
		// reordering anything.
		switch (index)
		{
			default:
				break;
			case 1:
				emotionId = ((String)result);
				break;
			case 2:
				emotionName = ((String)result);
				break;
			case 3:
				text = ((String)result);
				break;
			case 4:
				backgroundId = ((String)result);
				break;
			case 5:
				backgroundMediaId = ((String)result);
				break;
			case 6:
				backgroundMediaIdForPanel = ((String)result);
				break;
			case 7:
				benefitType = ((Integer)result);
				break;
			case 8:
				extension = ((Map)result);
				break;
			case 9:
				longText = ((String)result);
		}
	}
}
