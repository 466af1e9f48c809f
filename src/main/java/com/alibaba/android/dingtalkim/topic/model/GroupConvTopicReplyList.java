/*
 * One page of replies on a topic plus a flag for more pages, decoded from index 1 (the list) and
 * index 2 (the flag).
 */
package com.alibaba.android.dingtalkim.topic.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicReplyList
	implements IntPayloadDecoder
{
	@FieldIndex(2)
	public Boolean hasMoreReplys;
	@FieldIndex(1)
	public List<GroupConvTopicReplyModel> replys;

	@Override
	public final void decode(int index, Object result)
	{
		switch (index)
		{
			default:
				break;
			case 1:
				replys = ((List)result);
				break;
			case 2:
				hasMoreReplys = ((Boolean)result);
		}
	}
}
