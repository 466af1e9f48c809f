/*
 * Full view of one group conversation topic: its message and content, its emotions with stats and
 * counts, its replies, and flags about the current user's emotion and about further or latest
 * replies. decode sets each of the twelve fields from its field index. The nested lists and the
 * MessageModel arrive already decoded.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.alibaba.wukong.idl.im.models.MessageModel;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicModel
	implements IntPayloadDecoder
{
	@FieldIndex(8)
	public Integer emotionCount;
	@FieldIndex(5)
	public Long createAt;
	@FieldIndex(4)
	public MessageModel contentMessage;
	@FieldIndex(3)
	public Integer contentType;
	@FieldIndex(2)
	public Long messageId;
	@FieldIndex(9)
	public Boolean hasMyEmotion;
	@FieldIndex(1)
	public Long topicId;
	@FieldIndex(11)
	public Boolean hasLatestReply;
	@FieldIndex(12)
	public List<GroupConvTopicEmotionStatModel> emotionStats;
	@FieldIndex(6)
	public List<GroupConvTopicEmotionModel> emotions;
	@FieldIndex(10)
	public Boolean hasMoreReplys;
	@FieldIndex(7)
	public List<GroupConvTopicReplyModel> replys;

	@Override
	public final void decode(int index, Object result)
	{
		// The cases run from 1 to 12 with no gaps. A new field needs both a @FieldIndex and a
		// matching case here, or its value is silently dropped.
		switch (index)
		{
			default:
				break;
			case 1:
				topicId = ((Long)result);
				break;
			case 2:
				messageId = ((Long)result);
				break;
			case 3:
				contentType = ((Integer)result);
				break;
			case 4:
				contentMessage = ((MessageModel)result);
				break;
			case 5:
				createAt = ((Long)result);
				break;
			case 6:
				emotions = ((List)result);
				break;
			case 7:
				replys = ((List)result);
				break;
			case 8:
				emotionCount = ((Integer)result);
				break;
			case 9:
				hasMyEmotion = ((Boolean)result);
				break;
			case 10:
				hasMoreReplys = ((Boolean)result);
				break;
			case 11:
				hasLatestReply = ((Boolean)result);
				break;
			case 12:
				emotionStats = ((List)result);
		}
	}
}
