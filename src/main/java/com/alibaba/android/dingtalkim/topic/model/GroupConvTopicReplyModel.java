/*
 * A single reply on a topic: the author's uid, the content type, the decoded MessageModel, the
 * creation time and a recall flag. decode assigns each from its field index.
 */
package com.alibaba.android.dingtalkim.topic.model;

import com.alibaba.wukong.idl.im.models.MessageModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicReplyModel
	implements IntPayloadDecoder
{
	@FieldIndex(5)
	public Boolean recall;
	@FieldIndex(4)
	public Long createAt;
	@FieldIndex(3)
	public MessageModel contentMessage;
	@FieldIndex(2)
	public Integer contentType;
	@FieldIndex(1)
	public Long uid;

	@Override
	public final void decode(int index, Object result)
	{
		switch (index)
		{
			default:
				break;
			case 1:
				uid = ((Long)result);
				break;
			case 2:
				contentType = ((Integer)result);
				break;
			case 3:
				contentMessage = ((MessageModel)result);
				break;
			case 4:
				createAt = ((Long)result);
				break;
			case 5:
				// recall is a boxed Boolean, so it stays null when index 5 never arrives, which
				// code must handle apart from false.
				recall = ((Boolean)result);
		}
	}
}
