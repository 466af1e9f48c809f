/*
 * Identifies an emotion to recall from a source message by sender, type, name, a second type field
 * and an embedded TextEmotion. decode assigns these from indices 1 to 6.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicEmotionRecallRequest
	implements IntPayloadDecoder
{
	@FieldIndex(5)
	public Integer emotionTypeV2;
	@FieldIndex(4)
	public String emotionName;
	@FieldIndex(3)
	public Integer emotionType;
	@FieldIndex(2)
	public Long sourceSenderId;
	@FieldIndex(1)
	public Long sourceMessageId;
	@FieldIndex(6)
	public TextEmotion textEmotion;

	@Override
	public final void decode(int index, Object result)
	{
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
				emotionTypeV2 = ((Integer)result);
				break;
			// Index 6 expects an already decoded TextEmotion object, not its raw fields; any other
			// type throws ClassCastException.
			case 6:
				textEmotion = ((TextEmotion)result);
		}
	}
}
