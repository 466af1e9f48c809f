/*
 * Request fields for opening a scene group, set by decode from index-tagged values; numbers are
 * boxed, so each field stays null until decoded.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SceneGroupOpenCreateModel implements IntPayloadDecoder {
	@FieldIndex(1)
	public Long orgId;

	@FieldIndex(2)
	public String appId;

	@FieldIndex(3)
	public String title;

	@FieldIndex(4)
	public String avatar;

	@FieldIndex(5)
	public Integer type;

	@FieldIndex(6)
	public Map<String, String> extension;

	@FieldIndex(7)
	public List<String> staffIds;

	@Override
	public void decode (int fieldIndex, Object o) {
		// Unmatched indices are ignored; the casts for extension and staffIds are unchecked, so
		// element types are not verified here.
		switch (fieldIndex) {
		case 1:
			orgId = (Long) o;
			return;
		case 2:
			appId = (String) o;
			return;
		case 3:
			title = (String) o;
			return;
		case 4:
			avatar = (String) o;
			return;
		case 5:
			type = (Integer) o;
			return;
		case 6:
			extension = (Map<String, String>) o;
			return;
		case 7:
			staffIds = (List<String>) o;
			return;
		}
	}

}
