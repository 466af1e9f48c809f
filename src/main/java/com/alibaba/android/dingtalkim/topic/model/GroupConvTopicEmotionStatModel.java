/*
 * Count of emotions that share one name, decoded from index 1 (the name) and index 2 (the count);
 * other indices are ignored.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicEmotionStatModel
	implements IntPayloadDecoder
{
	@FieldIndex(2)
	public Integer emotionCount;
	@FieldIndex(1)
	public String emotionName;

	@Override
	public final void decode(int index, Object result)
	{
		switch (index)
		{
			default:
				break;
			case 1:
				emotionName = ((String)result);
				break;
			case 2:
				emotionCount = ((Integer)result);
		}
	}
}
