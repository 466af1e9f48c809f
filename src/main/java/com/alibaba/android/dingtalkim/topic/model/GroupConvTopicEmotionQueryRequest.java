/*
 * Paged query for the emotions on a topic, filtered by emotion type or name and ordered by a sort
 * type. decode sets one field for each index from 1 to 7.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicEmotionQueryRequest
	implements IntPayloadDecoder
{
	@FieldIndex(7)
	public Long sourceMessageId;
	@FieldIndex(5)
	public Integer sortType;
	@FieldIndex(4)
	public Long lastCreateAt;
	@FieldIndex(3)
	public Integer pageSize;
	@FieldIndex(2)
	public Integer emotionType;
	@FieldIndex(1)
	public Long topicId;
	@FieldIndex(6)
	public String emotionName;

	@Override
	public final void decode(int index, Object result)
	{
		// The fields are declared out of index order, so it is this switch, not declaration order,
		// that ties index 6 to emotionName and index 7 to sourceMessageId.
		switch (index)
		{
			default:
				break;
			case 1:
				topicId = ((Long)result);
				break;
			case 2:
				emotionType = ((Integer)result);
				break;
			case 3:
				pageSize = ((Integer)result);
				break;
			case 4:
				lastCreateAt = ((Long)result);
				break;
			case 5:
				sortType = ((Integer)result);
				break;
			case 6:
				emotionName = ((String)result);
				break;
			case 7:
				sourceMessageId = ((Long)result);
		}
	}
}
