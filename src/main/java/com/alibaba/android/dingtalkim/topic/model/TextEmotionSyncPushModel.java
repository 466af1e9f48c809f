/*
 * Push payload carrying one modification time, set by decode only when the index is 1.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TextEmotionSyncPushModel
	implements IntPayloadDecoder
{
	@FieldIndex(1)
	public Long modifiedAt;

	@Override
	public final void decode(int index, Object result)
	{
		if (index != 1)
			return;
		modifiedAt = ((Long)result);
	}
}
