/*
 * Carries the result of an open-message query: two identifiers plus two string maps. decode fills
 * them one field at a time using the numeric field indices.
 */
package com.alibaba.android.dingtalkim.openmsg;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class OpenMessageResponse
	implements IntPayloadDecoder
{
	@FieldIndex(4)
	public Map<String, String> extension;
	@FieldIndex(3)
	public Map<String, String> templateMap;
	@FieldIndex(2)
	public String openConversationId;
	@FieldIndex(1)
	public String openMsgId;

	@Override
	public void decode(int index, Object object)
	{
		switch (index)
		{
			// An unknown index falls through to here and leaves every field untouched. Each known
			// index returns right after its assignment, so only one field changes per call.
			default:
				break;
			case 1:
				this.openMsgId = ((String)object);
				return;
			case 2:
				this.openConversationId = ((String)object);
				return;
			case 3:
				this.templateMap = ((Map)object);
				return;
			case 4:
				this.extension = ((Map)object);
				return;
		}
	}

}
