/*
 * Response listing recommended and full text emotions, together with a version and an expiry in
 * milliseconds. decode sets each field by its field index.
 */
package com.alibaba.android.dingtalkim.topic.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AllTextEmotionListResponse
	implements IntPayloadDecoder
{
	@FieldIndex(1)
	public List<TextEmotion> recommendedEmotions;
	@FieldIndex(2)
	public List<TextEmotion> textEmotions;
	@FieldIndex(3)
	public Long version;
	@FieldIndex(4)
	public Long expiredInMs;

	@Override
	public final void decode(int index, Object result)
	{
		switch (index)
		{
			default:
				break;
			case 1:
				recommendedEmotions = ((List)result);
				break;
			case 2:
				textEmotions = ((List)result);
				break;
			// The cases are not in index order, but that has no effect: each index still maps to
			// exactly one field.
			case 4:
				expiredInMs = ((Long)result);
				break;
			case 3:
				version = ((Long)result);
		}
	}
}
