/*
 * Paged query for replies on one topic, with page size, last creation time and sort type. decode
 * sets the four fields from indices 1 to 4 and ignores any others.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicReplyQueryRequest
	implements IntPayloadDecoder
{
	@FieldIndex(4)
	public Integer sortType;
	@FieldIndex(3)
	public Long lastCreateAt;
	@FieldIndex(2)
	public Integer pageSize;
	@FieldIndex(1)
	public Long topicId;

	@Override
	public final void decode(int index, Object result)
	{
		switch (index)
		{
			default:
				break;
			case 1:
				topicId = ((Long)result);
				break;
			case 2:
				pageSize = ((Integer)result);
				break;
			case 3:
				lastCreateAt = ((Long)result);
				break;
			case 4:
				sortType = ((Integer)result);
		}
	}
}
