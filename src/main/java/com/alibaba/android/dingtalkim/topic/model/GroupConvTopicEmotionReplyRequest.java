/*
 * Describes an emotion reply to a source message: the sender, a conversation id, the emotion type
 * and name, a second type field, an embedded TextEmotion, an operation type and a string extension
 * map. decode sets each of these from its field index.
 */
package com.alibaba.android.dingtalkim.topic.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicEmotionReplyRequest
	implements IntPayloadDecoder
{
	@FieldIndex(5)
	public String cid;
	@FieldIndex(8)
	public Integer operateType;
	@FieldIndex(6)
	public Integer emotionTypeV2;
	@FieldIndex(4)
	public String emotionName;
	@FieldIndex(3)
	public Integer emotionType;
	@FieldIndex(2)
	public Long sourceSenderId;
	@FieldIndex(1)
	public Long sourceMessageId;
	@FieldIndex(9)
	public Map<String, String> extension;
	@FieldIndex(7)
	public TextEmotion textEmotion;

	@Override
	public final void decode(int index, Object result)
	{
		// Indices 1 through 9 each map to one field, and any other index is ignored. The raw Map
		// cast at index 9 does not check key or value types, so mismatches only show up when the
		// map is read.
		switch (index)
		{
			default:
				break;
			case 1:
				sourceMessageId = ((Long)result);
				break;
			case 2:
				sourceSenderId = ((Long)result);
				break;
			case 3:
				emotionType = ((Integer)result);
				break;
			case 4:
				emotionName = ((String)result);
				break;
			case 5:
				cid = ((String)result);
				break;
			case 6:
				emotionTypeV2 = ((Integer)result);
				break;
			case 7:
				textEmotion = ((TextEmotion)result);
				break;
			case 8:
				operateType = ((Integer)result);
				break;
			case 9:
				extension = ((Map)result);
		}
	}
}
