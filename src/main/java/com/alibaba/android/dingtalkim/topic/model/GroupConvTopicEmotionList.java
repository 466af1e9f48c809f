/*
 * One page of emotions on a group conversation topic. It also holds stats per emotion name, a
 * total count, a total user count and a flag for further pages, and decode assigns each by field
 * index.
 */
package com.alibaba.android.dingtalkim.topic.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicEmotionList
	implements IntPayloadDecoder
{
	@FieldIndex(5)
	public Integer totalUserCount;
	@FieldIndex(4)
	public List<GroupConvTopicEmotionStatModel> emotionStats;
	@FieldIndex(3)
	public Integer totalCount;
	@FieldIndex(2)
	public Boolean hasMoreEmotions;
	@FieldIndex(1)
	public List<GroupConvTopicEmotionModel> emotions;

	@Override
	public final void decode(int index, Object result)
	{
		// Indices 3 and 5 expect boxed Integer values, so passing a Long throws
		// ClassCastException, while null simply clears the field.
		switch (index)
		{
			default:
				break;
			case 1:
				emotions = ((List)result);
				break;
			case 2:
				hasMoreEmotions = ((Boolean)result);
				break;
			case 3:
				totalCount = ((Integer)result);
				break;
			case 4:
				emotionStats = ((List)result);
				break;
			case 5:
				totalUserCount = ((Integer)result);
		}
	}
}
