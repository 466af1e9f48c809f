/*
 * Request that carries only a version number; decode sets it for index 1 and ignores every other
 * index.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AllTextEmotionListRequest
	implements IntPayloadDecoder
{
	@FieldIndex(1)
	public Long version;

	@Override
	public final void decode(int index, Object result)
	{
		if (index != 1)
			return;
		version = ((Long)result);
	}
}
