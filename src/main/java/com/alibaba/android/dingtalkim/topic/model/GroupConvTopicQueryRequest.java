/*
 * Query for a single topic, identified by topic id or by source message and sender, with separate
 * sort types for emotions and replies. decode assigns the fields from indices 1 to 5.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicQueryRequest
	implements IntPayloadDecoder
{
	@FieldIndex(5)
	public Long sourceSenderId;
	@FieldIndex(4)
	public Long sourceMessageId;
	@FieldIndex(3)
	public Integer replySortType;
	@FieldIndex(2)
	public Integer emotionSortType;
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
				emotionSortType = ((Integer)result);
				break;
			case 3:
				replySortType = ((Integer)result);
				break;
			case 4:
				sourceMessageId = ((Long)result);
				break;
			case 5:
				// This last case needs no break, since control simply leaves the switch.
				sourceSenderId = ((Long)result);
		}
	}
}
