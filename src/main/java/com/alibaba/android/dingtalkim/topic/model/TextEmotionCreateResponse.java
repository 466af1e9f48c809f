/*
 * Response holding the id of a created text emotion; decode stores index 1 and ignores all others.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TextEmotionCreateResponse
	implements IntPayloadDecoder
{
	@FieldIndex(1)
	public String emotionId;

	@Override
	public final void decode(int index, Object result)
	{
		if (index != 1)
			return;
		emotionId = ((String)result);
	}
}
