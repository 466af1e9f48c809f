/*
 * Holds the fields of an open-message query, each tagged with a numeric field index. decode fills
 * one field per call from an index and a value that has already been decoded.
 */
package com.alibaba.android.dingtalkim.openmsg;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class OpenMessageQueryRequest
	implements IntPayloadDecoder
{
	@FieldIndex(5)
	public Map<String, String> extension;
	@FieldIndex(4)
	public Map<String, String> appExtraInfo;
	@FieldIndex(3)
	public String appId;
	@FieldIndex(2)
	public Long msgId;
	@FieldIndex(1)
	public String cid;

	@Override
	public void decode(int index, Object object)
	{
		// Indices outside 1 to 5 are ignored. A value of the wrong type for its index throws
		// ClassCastException, while null just clears the field.
		switch (index)
		{
			case 1:
				this.cid = ((String)object);
				break;
			case 2:
				this.msgId = ((Long)object);
				break;
			case 3:
				this.appId = ((String)object);
				break;
			case 4:
				this.appExtraInfo = ((Map)object);
				break;
			case 5:
				this.extension = ((Map)object);
				break;
		}

	}

}
