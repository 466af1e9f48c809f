/*
 * A single emotion entry on a topic: who left it (uid), its type and name, and when it was
 * created. decode fills it from index-value pairs.
 */
package com.alibaba.android.dingtalkim.topic.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GroupConvTopicEmotionModel
	implements IntPayloadDecoder
{
	@FieldIndex(4)
	public String emotionName;
	@FieldIndex(3)
	public Long createAt;
	@FieldIndex(2)
	public Integer emotionType;
	@FieldIndex(1)
	public Long uid;

	@Override
	public final void decode(int index, Object result)
	{
		switch (index)
		{
			// Indices other than 1 to 4 are skipped without error.
			default:
				break;
			case 1:
				uid = ((Long)result);
				break;
			case 2:
				emotionType = ((Integer)result);
				break;
			case 3:
				createAt = ((Long)result);
				break;
			case 4:
				emotionName = ((String)result);
		}
	}
}
